// Stand-in for ExoPlayer r1 (see README): a playback failure, reported to ExoPlayer.Listener.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
