/*
 * Holds the four playback states a player moves through: stopped, preparing, playing and paused.
 */
package com.mivorio.dev707059.app787405;

public final class PlaybackStates {
    enum PlaybackState {Stopped, Preparing, Playing, Paused}
}
