// Stand-in for ExoPlayer r1 (see README): a data source that opens media by URI.
package com.google.android.exoplayer.upstream;

public interface UriDataSource extends DataSource {
}
