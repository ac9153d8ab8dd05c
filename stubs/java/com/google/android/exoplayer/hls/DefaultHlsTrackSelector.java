// Stand-in for ExoPlayer r1 (see README): picks the variant to play, the master playlist's first.
package com.google.android.exoplayer.hls;

import android.content.Context;

import java.util.List;

public class DefaultHlsTrackSelector {

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }

    String select(List<String> variants) {
        return variants.get(0);
    }
}
