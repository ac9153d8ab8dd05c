// Stand-in for ExoPlayer r1 (see README): finds an HLS stream's media playlist and opens its segments.
package com.google.android.exoplayer.hls;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.IOException;
import java.io.InputStream;

public class HlsChunkSource {

    public static final int ADAPTIVE_MODE_SPLICE = 3;

    private final DataSource dataSource;
    private final HlsPlaylist playlist;
    private final DefaultHlsTrackSelector trackSelector;

    /**
     * isMaster, the bandwidth meter, the timestamp adjuster and adaptiveMode are ignored in this
     * stub, while ExoPlayer's source uses them to pick and switch variants.
     */
    public HlsChunkSource(boolean isMaster, DataSource dataSource, HlsPlaylist playlist,
            DefaultHlsTrackSelector trackSelector, DefaultBandwidthMeter bandwidthMeter,
            PtsTimestampAdjusterProvider timestampAdjusterProvider, int adaptiveMode) {
        this.dataSource = dataSource;
        this.playlist = playlist;
        this.trackSelector = trackSelector;
    }

    /** The media playlist: the given one, or for a master playlist the selected variant's, loaded. */
    HlsMediaPlaylist mediaPlaylist() throws IOException {
        if (!(playlist instanceof HlsMasterPlaylist)) {
            return (HlsMediaPlaylist) playlist;
        }
        String variant = trackSelector.select(((HlsMasterPlaylist) playlist).variants);
        HlsPlaylist loaded;
        try (InputStream in = dataSource.open(Uri.parse(variant))) {
            loaded = new HlsPlaylistParser().parse(variant, in);
        }
        if (!(loaded instanceof HlsMediaPlaylist)) {
            throw new IOException("variant is not a media playlist: " + variant);
        }
        return (HlsMediaPlaylist) loaded;
    }

    InputStream openSegment(String url) throws IOException {
        return dataSource.open(Uri.parse(url));
    }
}
