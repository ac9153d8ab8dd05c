// Stand-in for ExoPlayer r1 (see README): where a renderer's media comes from.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

    /** Opens the media and loads its first data; throws when it can't be had. */
    void prepare() throws IOException;
}
