/*
 * Plain int constants: NONE is 0, the value an unset int field holds, and the other states run
 * from 1 to 4.
 */
package com.mivorio.dev707059.app787405;

/**
 * States an ad helper reports through getState; for an interstitial they say when the action
 * waiting behind it advances.
 */
public final class AdTypes {
    public static final int NONE = 0;
    public static final int ADVANCE_IMMEDIATELY = 1;
    public static final int ADVANCE_ON_SHOW = 2;
    public static final int ADVANCE_ON_PAUSE = 3;
    public static final int ADVANCE_ON_RESUME = 4;
}
