/*
 * Color helpers: drawable-state arrays for building state lists, a CIEDE2000-style perceptual
 * difference between two L*a*b* colors, a darkening step in HSV space and a brightness test. All
 * members are stateless static helpers.
 */
package com.mivorio.dev707059.app787405;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * A negated attribute id means the state must be absent, so this matches any view that is not
     * enabled.
     */
    static final int[] STATE_DISABLED = new int[] {-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = new int[] {android.R.attr.state_activated};
    static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = new int[] {android.R.attr.state_checked};
    static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};

    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = new int[] {-android.R.attr.state_pressed, -android.R.attr.state_focused};
    /**
     * Matches every state, so it belongs last in a state list as the default entry.
     */
    static final int[] STATE_EMPTY = new int[] {};

    /**
     * Two-element arrays match only when both states are present.
     */
    static final int[] STATE_PRESSED_ENABLED = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED_ENABLED = new int[] {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] STATE_CHECKED_ENABLED = new int[] {android.R.attr.state_checked, android.R.attr.state_enabled};
    static final int[] STATE_SELECTED_ENABLED = new int[] {android.R.attr.state_selected, android.R.attr.state_enabled};

    // CIEDE2000-style difference between two L*a*b* colors
    public static double ciede2000Difference(double[] lab1, double[] lab2) {
        // Each array needs at least three elements, in the order L*, a*, b*; any extra elements
        // are ignored.
        double L1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];
        double L2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        // Unit weights for lightness, chroma and hue, so no term is scaled up or down.
        double k_L = 1.0;
        double k_C = 1.0;
        double k_H = 1.0;
        double deg360InRad = 2.0 * Math.PI;
        double deg180InRad = Math.PI;
        double pow25To7 = Math.pow(25.0, 7.0);

        double barL = (L1 + L2) / 2.0;
        double C1 = Math.sqrt(Math.pow(a1, 2.0) + Math.pow(b1, 2.0));
        double C2 = Math.sqrt(Math.pow(a2, 2.0) + Math.pow(b2, 2.0));
        double barC = (C1 + C2) / 2.0;
        // G ranges from 0 for high mean chroma up to 0.5 at zero chroma, and stretches the a* axis
        // for low-chroma colors.
        double G = 0.5
                * (1 - Math.sqrt(Math.pow(barC, 7.0) /
                (Math.pow(barC, 7.0) + pow25To7)));
        double a1Prime = (1.0 + G) * a1;
        double a2Prime = (1.0 + G) * a2;
        double CPrime1 = Math.sqrt(Math.pow(a1Prime, 2.0) + Math.pow(b1, 2));
        double CPrime2 = Math.sqrt(Math.pow(a2Prime, 2.0) + Math.pow(b2, 2));
        double barCPrime = (CPrime1 + CPrime2) / 2.0;
        // atan2 returns a value in (-pi, pi]; adding 2*pi to negative results moves the hue into
        // [0, 2*pi).
        double hPrime1 = Math.atan2(b1, a1Prime)
                + (Math.atan2(b1, a1Prime) < 0 ? 1 : 0) * deg360InRad;
        double hPrime2 = Math.atan2(b2, a2Prime)
                + (Math.atan2(b2, a2Prime) < 0 ? 1 : 0) * deg360InRad;
        // For hues 100 and 120 degrees this gives 110 degrees. The 2*pi is added only when the two
        // hues are more than pi apart.
        double barhPrime = (Math.abs(hPrime1 - hPrime2) > deg180InRad) ? ((hPrime1 + hPrime2 + deg360InRad) / 2.0)
                : ((hPrime1 + hPrime2) / 2.0);
        double T = 1.0 - 0.17 * Math.cos(barhPrime - deg360InRad / 12.0) + 0.24
                * Math.cos(2.0 * barhPrime) + 0.32
                * Math.cos(3.0 * barhPrime + deg360InRad / 60.0) - 0.20
                * Math.cos(4.0 * barhPrime - 63.0 * deg180InRad / 180.0);
        // The shortest signed hue step. For example, h1=350 and h2=10 degrees differ by more than
        // 180, and h2 <= h1, so the result is 10-350+360 = 20 degrees.
        double deltahPrime = (Math.abs(hPrime1 - hPrime2) <= deg180InRad) ? (hPrime2 - hPrime1)
                : ((hPrime2 <= hPrime1) ? (hPrime2 - hPrime1 + deg360InRad)
                : (hPrime2 - hPrime1 - deg360InRad));
        double deltaLPrime = L2 - L1;
        double deltaCPrime = CPrime2 - CPrime1;
        double deltaHPrime = 2.0
                * Math.sqrt(CPrime1 * CPrime2)
                * Math.sin(deltahPrime / 2.0);
        // Lightness weight: 1 at L*=50, and it grows as the mean lightness moves away from 50.
        double SL = 1 + ((0.015 * Math.pow(barL - 50.0, 2.0)) /
                Math.sqrt(20 + Math.pow(barL - 50.0, 2.0)));
        double SC = 1.0 + 0.045 * barCPrime;
        double SH = 1.0 + 0.015 * barCPrime * T;
        double deltaTheta = (30 * deg180InRad / 180.0)
                * Math.exp(-Math.pow((barhPrime - (275 * deg180InRad / 180.0))
                / (25 * deg180InRad / 180.0), 2.0));
        double RC = 2.0 * Math.sqrt(Math.pow(barCPrime, 7.0) /
                (Math.pow(barCPrime, 7.0) + pow25To7));
        // Rotation term that couples chroma and hue differences; deltaTheta is largest for mean
        // hues near 275 degrees.
        double RT = -RC * Math.sin(2 * deltaTheta);
        double deltaE = Math.sqrt(Math.pow(deltaLPrime / (SL * k_L), 2.0)
                + Math.pow(deltaCPrime / (SC * k_C), 2.0)
                + Math.pow(deltaHPrime / (SH * k_H), 2.0) + RT
                * (deltaCPrime / (SC * k_C)) * (deltaHPrime / (SH * k_H)));
        // Zero for identical inputs, and larger for more distinct colors.
        return deltaE;
    }

    /**
     * Scales HSV value by 0.8, so a value of 1.0 becomes 0.8. HSVToColor(float[]) returns a fully
     * opaque color whatever the input alpha was.
     */
    public static int darkenColor(final int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }

    public static boolean isDarkColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // A weighted sum of squared channels compared with 130 squared (16900). White gives 65025
        // and is not dark. Pure red gives about 15671 and counts as dark. Alpha is ignored.
        int lum = (int) (0.241 * r * r + 0.691 * g * g + 0.068 * b * b);
        return !(lum >= 130 * 130);
    }
}
