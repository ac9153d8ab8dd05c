// Stand-in for ExoPlayer r1 (see README): shares timestamp offsets between HLS segments; one short segment needs none.
package com.google.android.exoplayer.hls;

public class PtsTimestampAdjusterProvider {
}
