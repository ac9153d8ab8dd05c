// Stand-in for ExoPlayer r1 (see README): parses M3U8 text into a master or a media playlist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HlsPlaylistParser implements ManifestFetcher.Parser<HlsPlaylist> {

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        while (line != null && line.trim().isEmpty()) {
            line = reader.readLine();
        }
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("not an M3U8 playlist: " + connectionUrl);
        }
        List<String> variants = new ArrayList<>();
        List<String> segments = new ArrayList<>();
        List<String> next = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Unlike ExoPlayer's parser, which also reads attributes such as bandwidth and segment
            // durations, this stub keeps only the URI after each tag, resolved against the
            // playlist URL.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                next = variants;
            } else if (line.startsWith("#EXTINF")) {
                next = segments;
            } else if (!line.isEmpty() && !line.startsWith("#") && next != null) {
                next.add(new URL(new URL(connectionUrl), line).toString());
                next = null;
            }
        }
        if (!variants.isEmpty()) {
            return new HlsMasterPlaylist(connectionUrl, variants);
        }
        return new HlsMediaPlaylist(connectionUrl, segments);
    }
}
