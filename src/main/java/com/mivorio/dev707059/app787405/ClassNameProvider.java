/*
 * Contract for supplying an array of class names for a given Android Context.
 */
package com.mivorio.dev707059.app787405;

import android.content.Context;

public interface ClassNameProvider {

    String[] getClassNamesArray(Context context);
}
