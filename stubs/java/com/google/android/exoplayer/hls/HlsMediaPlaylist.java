// Stand-in for ExoPlayer r1 (see README): a media playlist, the URLs of its segments.
package com.google.android.exoplayer.hls;

import java.util.List;

public class HlsMediaPlaylist extends HlsPlaylist {

    /**
     * Keeps only URL strings, while ExoPlayer keeps segment objects with durations and keys.
     */
    public final List<String> segments;

    public HlsMediaPlaylist(String baseUri, List<String> segments) {
        super(baseUri);
        this.segments = segments;
    }
}
