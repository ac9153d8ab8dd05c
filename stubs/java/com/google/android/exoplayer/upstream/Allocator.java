// Stand-in for ExoPlayer r1 (see README): hands out the buffer memory that sources read into.
package com.google.android.exoplayer.upstream;

public interface Allocator {

    /** A new block of the allocator's segment size. */
    byte[] allocate();
}
