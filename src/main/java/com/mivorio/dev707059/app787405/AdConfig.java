/*
 * Holds the placement type that AdHelper.loadBanner takes; only CONTENT exists.
 */
package com.mivorio.dev707059.app787405;

public final class AdConfig {
    /** Where on a screen an ad is placed. */
    public enum Placement { CONTENT }
}
