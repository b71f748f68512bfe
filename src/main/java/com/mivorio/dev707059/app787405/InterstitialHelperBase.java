/*
 * Base for interstitial ad helpers. Subclasses report readiness and a timing mode through
 * getState. show stores the caller's follow-up action and runs it at once, or leaves it for
 * onPauseAdvance or onResumeAdvance, depending on that mode. The stored action runs at most once
 * before being dropped. Static fields hold an audio item that the receiver captures when a pause
 * arrives while audioPending is set.
 */
package com.mivorio.dev707059.app787405;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudio = null;
    static boolean audioPending = false;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;
    boolean active = true;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (PlaybackStates.PlaybackState.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        // Only the Paused state stores the item, and only while audioPending is
                        // set; clearing the flag means later pauses are ignored until it is set
                        // again.
                        if (InterstitialHelperBase.audioPending) {
                            InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPending = false;
                            return;
                        }
                        return;
                    case Preparing:
                    case Playing:
                    case Stopped:
                        return;
                    default:
                        return;
                }
            }
        }
    }

    protected abstract boolean canShow();

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    protected abstract boolean showFrom(Activity activity);

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected void cleanup() {
    }

    /**
     * Stores r, then decides by getState. ADVANCE_IMMEDIATELY runs it before readiness is checked;
     * if the ad is not ready, or the mode is ADVANCE_ON_SHOW, it runs now. Otherwise it waits for
     * onPauseAdvance or onResumeAdvance. Returns isReady's result.
     */
    public final boolean show(Runnable r) {
        boolean ready;
        this.pendingAction = r;
        if (getState() == AdTypes.ADVANCE_IMMEDIATELY) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }
        ready = isReady();
        if (!ready || getState() == AdTypes.ADVANCE_ON_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }
        return ready;
    }

    /**
     * Runs the stored action only in ADVANCE_ON_PAUSE mode but reports done in every mode;
     * onResumeAdvance does the same for ADVANCE_ON_RESUME.
     */
    protected final void onPauseAdvance() {
        if (getState() == AdTypes.ADVANCE_ON_PAUSE) {
            runPendingAction();
        }
        AdHelper.onInterstitialDone();
    }

    protected final void onResumeAdvance() {
        if (getState() == AdTypes.ADVANCE_ON_RESUME) {
            runPendingAction();
        }
        AdHelper.onInterstitialDone();
    }
}
