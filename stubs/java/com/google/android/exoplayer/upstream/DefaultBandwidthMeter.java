// Stand-in for ExoPlayer r1 (see README): counts the bytes that its data sources transferred.
package com.google.android.exoplayer.upstream;

public class DefaultBandwidthMeter implements TransferListener {

    private long totalBytes;

    @Override
    public synchronized void onTransferEnd(long bytes) {
        totalBytes += bytes;
    }
}
