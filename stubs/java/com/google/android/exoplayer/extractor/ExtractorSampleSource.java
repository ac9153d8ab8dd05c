// Stand-in for ExoPlayer r1 (see README): a progressive stream; preparing opens it and reads its first bytes.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public class ExtractorSampleSource implements SampleSource {

    private final Uri uri;
    private final DataSource dataSource;
    private final Allocator allocator;

    /**
     * requestedBufferSize is ignored in this stub; ExoPlayer's source limits its buffer with it.
     */
    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.allocator = allocator;
    }

    @Override
    public void prepare() throws IOException {
        try (InputStream in = dataSource.open(uri)) {
            byte[] block = allocator.allocate();
            if (in.read(block, 0, block.length) <= 0) {
                throw new IOException("no data at " + uri);
            }
        }
    }
}
