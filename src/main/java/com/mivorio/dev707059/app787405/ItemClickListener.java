/*
 * Callback with an adapter position; MivorioRecyclerActivity opens the screen at that position.
 */
package com.mivorio.dev707059.app787405;

public interface ItemClickListener {
    void onItemClick(int itemPosition);
}
