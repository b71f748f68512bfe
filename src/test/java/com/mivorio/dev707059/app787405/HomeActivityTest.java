/*
 * Drives HomeActivity under Robolectric and checks its home list, options menu, action bar, EU
 * consent flow and the interstitial advance rules. Most tests start through launch(), which runs
 * the activity to resumed and drains the main looper. They then read views, started intents,
 * shared preferences and the latest dialog. ShadowDialog is reset before each check that must see
 * only the dialog shown by that one step. FakeInterstitial and advance() drive
 * InterstitialHelperBase on its own, with no activity, and EmptyAdapter is also used by ViewsTest.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * setup() takes the activity through create, start and resume; idling the looper then runs
     * work posted during startup, so it has finished before a test looks at the screen.
     */
    private static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void homeListsTheGalleryAndOpensIt() {
        HomeActivity home = launch();
        RecyclerView recycler = (RecyclerView) home.findViewById(R.id.recycler);
        // The list holds exactly one entry, a TextView reading Gallery, and the test expects
        // matchedIndex to be 0 for it.
        assertEquals(1, recycler.getChildCount());
        TextView entry = (TextView) recycler.getChildAt(0);
        assertEquals("Gallery", entry.getText().toString());
        assertEquals(0, home.matchedIndex);
        // The ad container must stay hidden and empty after launch.
        LinearLayout ad = (LinearLayout) home.findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());

        // Clicking the entry must start the gallery activity; getNextStartedActivity returns the
        // intent that the shadow recorded.
        entry.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery147282.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void optionsMenuSharesTheAppAndAsksForConsent() {
        HomeActivity home = launch();
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        // Share wraps an ACTION_SEND intent in a chooser; its text must name the app and carry id=
        // followed by the package name.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Photo Gallery") && text.contains("id=" + home.getPackageName()));

        // No dialog before the click shows that launching with no SIM country set asks for no
        // consent; the privacy item must then show one.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(home).clickMenuItem(R.id.privacy_settings));
        assertNotNull(ShadowDialog.getLatestDialog());
        // An unknown item id is not handled, so onOptionsItemSelected returns false.
        assertFalse(home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(12345)));
    }

    /**
     * Subclass that forces shouldHideActionBar to true, so the hidden branch can be tested without
     * changing the screen.
     */
    public static class BarlessHome extends HomeActivity {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    @Test
    public void actionBarIsHiddenWhenTheScreenSaysSo() {
        assertTrue(launch().getSupportActionBar().isShowing());
        BarlessHome home = Robolectric.buildActivity(BarlessHome.class).setup().get();
        assertFalse(home.getSupportActionBar().isShowing());
        // With the bar hidden the test expects matchedIndex to stay at -1, against 0 for the plain
        // launch.
        assertEquals(-1, home.matchedIndex);
    }

    @Test
    public void homeStartAsksForConsentInTheEu() {
        // Setting the SIM country before launch makes the start check see a French SIM; it must
        // then record eu_country and show the consent dialog.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimCountryIso("fr");
        HomeActivity home = launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertTrue(prefs.getBoolean("eu_country", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Once answered, consent is not asked again, in this run or the next.
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining must record that consent was answered and turn personalised ads off.
        assertTrue(prefs.getBoolean("consent_answered", false));
        assertFalse(prefs.getBoolean("personalised_ads", true));
        // After this reset, a dialog could only come from the listener call below, so the null
        // check sees just what the listener does with FR.
        ShadowDialog.reset();
        new ConsentUtils.EuCountryListener(home).onCountryCode("FR");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTwoLetterEuCodesInAnyCaseNeedConsent() {
        HomeActivity home = launch();
        // Each row holds a code and whether it needs consent: two-letter EU codes count in any
        // case, GB, UK and EU included, while null, empty, three-letter and non-EU codes do not.
        String[][] cases = {{"de", "true"}, {"Gb", "true"}, {"UK", "true"}, {"EU", "true"}, {"US", "false"},
                {"CH", "false"}, {null, "false"}, {"DEU", "false"}, {"", "false"}};
        for (String[] c : cases) {
            ShadowDialog.reset();
            new ConsentUtils.EuCountryListener(home).onCountryCode(c[0]);
            boolean eu = Boolean.parseBoolean(c[1]);
            // The fallback is the opposite of the expected value, so a missing key fails the check
            // rather than passing by default; the code itself is the assertion message.
            assertEquals(c[0], eu, PreferenceManager.getDefaultSharedPreferences(home).getBoolean("eu_country", !eu));
            // A dialog must appear exactly for the codes that need consent; the reset at the top
            // of the loop limits this to the current code.
            assertEquals(c[0], eu, ShadowDialog.getLatestDialog() != null);
        }
    }

    /**
     * Adapter with no items, so the recycler never asks it for a holder or a bind.
     */
    static final class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /** An interstitial whose state and readiness a test sets. */
    static final class FakeInterstitial extends InterstitialHelperBase {
        /**
         * State constant from AdTypes, handed back by getState.
         */
        int state;
        /**
         * Drives isLoaded, isReady and showFrom together, so a fake is either fully ready or not
         * ready at all.
         */
        boolean ready;

        FakeInterstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override protected boolean canShow() { return true; }
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
        @Override protected void load() { }
        /**
         * Showing succeeds only when ready, and load does nothing, so readiness never changes
         * during a test.
         */
        @Override protected boolean showFrom(Activity activity) { return ready; }
    }

    /** Runs show, then pause, then resume; returns how often the action ran after each. */
    private static String advance(int state, boolean ready) {
        // A one-element array lets the anonymous Runnable increment the count, since a captured
        // local must be effectively final.
        final int[] runs = {0};
        FakeInterstitial ad = new FakeInterstitial(state, ready);
        ad.show(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        });
        // Each digit is the run count after one step, so "011" means the action first ran on
        // pause.
        String result = "" + runs[0];
        ad.onPauseAdvance();
        result += runs[0];
        ad.onResumeAdvance();
        return result + runs[0];
    }

    @Test
    public void interstitialAdvancesOnceByItsState() {
        // When not ready, both tested states run the action during show. When ready,
        // ADVANCE_ON_PAUSE waits for pause, ADVANCE_ON_RESUME waits for resume, and NONE never
        // runs it. No digit goes above 1, so the action runs at most once.
        assertEquals("111", advance(AdTypes.ADVANCE_IMMEDIATELY, true));
        assertEquals("111", advance(AdTypes.ADVANCE_ON_SHOW, true));
        assertEquals("111", advance(AdTypes.ADVANCE_ON_PAUSE, false));
        assertEquals("011", advance(AdTypes.ADVANCE_ON_PAUSE, true));
        assertEquals("001", advance(AdTypes.ADVANCE_ON_RESUME, true));
        assertEquals("000", advance(AdTypes.NONE, true));
        assertEquals("111", advance(AdTypes.NONE, false));
    }
}
