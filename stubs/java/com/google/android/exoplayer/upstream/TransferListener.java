// Stand-in for ExoPlayer r1 (see README): what a data source reports its transfers to; nothing here reads them.
package com.google.android.exoplayer.upstream;

public interface TransferListener {
}
