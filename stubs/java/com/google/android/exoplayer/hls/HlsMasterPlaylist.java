// Stand-in for ExoPlayer r1 (see README): a master playlist, the URLs of its variants.
package com.google.android.exoplayer.hls;

import java.util.List;

public class HlsMasterPlaylist extends HlsPlaylist {

    public final List<String> variants;

    public HlsMasterPlaylist(String baseUri, List<String> variants) {
        super(baseUri);
        this.variants = variants;
    }
}
