// Stand-in for ExoPlayer r1 (see README): the buffer policy, holding the allocator its sources draw on.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public class DefaultLoadControl {

    public final Allocator allocator;

    public DefaultLoadControl(Allocator allocator) {
        this.allocator = allocator;
    }
}
