// Stand-in for ExoPlayer r1 (see README): opens media for reading.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    /**
     * ExoPlayer's open takes a DataSpec and returns a length, and reading goes through the
     * source's read.
     */
    InputStream open(Uri uri) throws IOException;
}
