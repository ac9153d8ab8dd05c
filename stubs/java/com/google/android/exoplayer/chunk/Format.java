// Stand-in for ExoPlayer r1 (see README): what a loaded chunk holds.
package com.google.android.exoplayer.chunk;

public class Format {

    public final String id;
    public final String mimeType;

    public Format(String id, String mimeType) {
        this.id = id;
        this.mimeType = mimeType;
    }
}
