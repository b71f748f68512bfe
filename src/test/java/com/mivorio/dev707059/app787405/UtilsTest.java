/*
 * Checks the static helpers: the CIEDE2000 colour difference, colour darkening and the dark test,
 * charset resolution from a URLConnection, the bit test in FlagHelper, and how the audio receiver
 * clears InterstitialHelperBase.audioPending. connection() builds a URLConnection stub that never
 * connects and only reports the encoding and content type it was given.
 */
package com.mivorio.dev707059.app787405;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.net.URLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void ciede2000MatchesPublishedReferencePairs() {
        // Sharma, Wu and Dalal (2005), pairs 1, 2, 3, 7, 13, 17 and 25.
        double[][] pairs = {
                {50, 2.6772, -79.7751, 50, 0, -82.7485, 2.0425},
                {50, 3.1571, -77.2803, 50, 0, -82.7485, 2.8615},
                {50, 2.8361, -74.0200, 50, 0, -82.7485, 3.4412},
                {50, 0, 0, 50, -1, 2, 2.3669},
                {50, 2.49, -0.001, 50, -2.49, 0.0009, 7.1792},
                {50, 2.5, 0, 73, 25, -18, 27.1492},
                {60.2574, -34.0099, 36.2677, 60.4626, -34.1751, 39.4387, 1.2644},
        };
        // Each row holds two Lab colours as L, a and b plus the expected difference; checking both
        // orders within 1e-4 also shows the result is symmetric, and equal colours must give 0.
        for (double[] p : pairs) {
            double[] lab1 = {p[0], p[1], p[2]};
            double[] lab2 = {p[3], p[4], p[5]};
            assertEquals(p[6], ColorUtils.ciede2000Difference(lab1, lab2), 1e-4);
            assertEquals(p[6], ColorUtils.ciede2000Difference(lab2, lab1), 1e-4);
        }
        assertEquals(0, ColorUtils.ciede2000Difference(new double[] {40, 10, 10}, new double[] {40, 10, 10}), 1e-9);
    }

    @Test
    public void darkenAndDarkness() {
        // White becomes 0xCC in each channel, since 80% of 255 is 204; the half-transparent red
        // comes back fully opaque with red at 0xCC, so the input alpha is not kept.
        assertEquals(0xFFCCCCCC, ColorUtils.darkenColor(0xFFFFFFFF));
        assertEquals(0xFFCC0000, ColorUtils.darkenColor(0x80FF0000));
        // The dark cut lies between grey 0x81 and grey 0x82, and pure blue counts as dark.
        assertTrue(ColorUtils.isDarkColor(0xFF818181));
        assertFalse(ColorUtils.isDarkColor(0xFF828282));
        assertTrue(ColorUtils.isDarkColor(0xFF0000FF));
        assertFalse(ColorUtils.isDarkColor(0xFFFFFFFF));
    }

    private static URLConnection connection(final String encoding, final String type) throws Exception {
        return new URLConnection(new URL("http://localhost/")) {
            @Override
            public void connect() {
            }

            @Override
            public String getContentEncoding() {
                return encoding;
            }

            @Override
            public String getContentType() {
                return type;
            }
        };
    }

    @Test
    public void charsetComesFromEncodingThenTypeThenDefault() throws Exception {
        // Order: a content encoding wins even when it is gzip; next comes the charset parameter of
        // the type, matched in any case; an empty parameter, no parameter, a null type or a null
        // connection all give the default.
        assertEquals("gzip", CharsetResolver.resolveCharset(connection("gzip", "text/html; charset=UTF-8"), "US-ASCII"));
        assertEquals("ISO-8859-1", CharsetResolver.resolveCharset(connection(null, "text/html; CharSet=ISO-8859-1"), "US-ASCII"));
        assertEquals("US-ASCII", CharsetResolver.resolveCharset(connection(null, "text/html; charset="), "US-ASCII"));
        assertEquals("US-ASCII", CharsetResolver.resolveCharset(connection(null, "text/html"), "US-ASCII"));
        assertEquals("US-ASCII", CharsetResolver.resolveCharset(connection(null, null), "US-ASCII"));
        assertEquals("US-ASCII", CharsetResolver.resolveCharset(null, "US-ASCII"));
    }

    @Test
    public void flagEightIsBitThree() {
        // 12 is binary 1100 and has the bit worth 8; 4 is 0100 and lacks it.
        assertTrue(FlagHelper.isFlag8Set(12));
        assertFalse(FlagHelper.isFlag8Set(4));
    }

    @Test
    public void audioReceiverClearsThePendingAudioOnlyOnPause() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // audioPending is static, so the test sets it first. Only the empty action with the
        // empty-key extra Paused clears it; Playing, or another action, leaves it set.
        InterstitialHelperBase.audioPending = true;
        receiver.onReceive(null, new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(null, new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(null, new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPending);
    }
}
