// Stand-in for ExoPlayer r1 (see README): a renderer is the sample source it plays, plus the messages it takes.
package com.google.android.exoplayer;

public abstract class TrackRenderer {

    final SampleSource source;

    protected TrackRenderer(SampleSource source) {
        this.source = source;
    }

    protected void handleMessage(int messageType, Object message) {
    }
}
