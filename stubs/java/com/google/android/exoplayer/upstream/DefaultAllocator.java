// Stand-in for ExoPlayer r1 (see README): allocates blocks of one fixed size.
package com.google.android.exoplayer.upstream;

public class DefaultAllocator implements Allocator {

    private final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    @Override
    public byte[] allocate() {
        // A new array on every call, while ExoPlayer's allocator reuses released blocks.
        return new byte[individualAllocationSize];
    }
}
