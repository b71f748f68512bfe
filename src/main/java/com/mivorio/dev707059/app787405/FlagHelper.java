/*
 * Tests whether the bit with value 8 is set; for example, 12 gives true and 4 gives false.
 */
package com.mivorio.dev707059.app787405;

public final class FlagHelper {
    public static boolean isFlag8Set(int flags) {
        return (flags & 8) != 0;
    }
}
