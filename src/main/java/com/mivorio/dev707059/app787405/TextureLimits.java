/*
 * Two mutable statics shared by the whole process, with no locking.
 */
package com.mivorio.dev707059.app787405;

/** Largest bitmap that the hardware canvas can draw, 0 until it is known. */
public final class TextureLimits {
    static int maxBitmapWidth = 0;
    static int maxBitmapHeight = 0;
}
