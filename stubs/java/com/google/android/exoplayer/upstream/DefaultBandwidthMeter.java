// Stand-in for ExoPlayer r1 (see README): the bandwidth meter that data sources are handed; nothing here asks it for an estimate.
package com.google.android.exoplayer.upstream;

public class DefaultBandwidthMeter implements TransferListener {
}
