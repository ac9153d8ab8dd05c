// Stand-in for ExoPlayer r1 (see README): which decoder a renderer would use; there is no decoder here.
package com.google.android.exoplayer;

public class MediaCodecSelector {

    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();
}
