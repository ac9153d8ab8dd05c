// Stand-in for ExoPlayer r1, written for this app (see README): the player's state machine for real,
// with no audio or video device behind it. prepare() opens each renderer's source off the main thread.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    public static final class Factory {
        /**
         * rendererCount is ignored in this stub, while ExoPlayer's factory sizes the player for
         * that many renderers.
         */
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int generation;
    private long playedMs;
    private long playingSince = -1;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare(final TrackRenderer... renderers) {
        final int prepared = ++generation;
        setState(STATE_PREPARING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (TrackRenderer renderer : renderers) {
                        renderer.source.prepare();
                    }
                    post(prepared, null);
                } catch (IOException e) {
                    post(prepared, e);
                }
            }
        }, "ExoPlayer:Prepare").start();
    }

    private void post(final int prepared, final IOException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared != generation) {
                    return;
                }
                if (error == null) {
                    setState(STATE_READY);
                } else {
                    setState(STATE_IDLE);
                    for (Listener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException(error));
                    }
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        account();
        this.playWhenReady = playWhenReady;
        account();
        notifyState();
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void stop() {
        generation++;
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    /**
     * In this stub, this runs the message at once on the caller's thread, as sendMessage does; in
     * ExoPlayer both hand it to the playback thread, and only this one waits for it.
     */
    public void blockingSendMessage(TrackRenderer target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    /** Milliseconds played so far: the time spent READY with playWhenReady set. */
    public long getCurrentPosition() {
        // Counts wall-clock time played, whereas ExoPlayer reports the media position the
        // renderers have reached.
        return playedMs + (playingSince < 0 ? 0 : SystemClock.elapsedRealtime() - playingSince);
    }

    private void setState(int newState) {
        account();
        state = newState;
        account();
        notifyState();
    }

    // Closes or opens the current stretch of playing time.
    private void account() {
        boolean playing = state == STATE_READY && playWhenReady;
        if (playingSince >= 0 && !playing) {
            playedMs += SystemClock.elapsedRealtime() - playingSince;
            playingSince = -1;
        } else if (playingSince < 0 && playing) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    private void notifyState() {
        final boolean when = playWhenReady;
        final int now = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(when, now);
                }
            }
        });
    }
}
