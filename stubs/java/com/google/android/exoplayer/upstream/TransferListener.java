// Stand-in for ExoPlayer r1 (see README): told of each transfer a data source makes.
package com.google.android.exoplayer.upstream;

public interface TransferListener {

    void onTransferEnd(long bytes);
}
