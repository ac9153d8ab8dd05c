// Stand-in for ExoPlayer r1 (see README): preparing loads the media playlist and its first segment,
// reporting the load to the event listener.
package com.google.android.exoplayer.hls;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.chunk.Format;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HlsSampleSource implements SampleSource {

    public interface EventListener {
        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
                long mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(int sourceId, long bytesLoaded);

        void onLoadError(int sourceId, IOException e);

        void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs);

        void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs);
    }

    private static final int TYPE_MEDIA = 1;
    private static final int TRIGGER_INITIAL = 0;

    private final HlsChunkSource chunkSource;
    private final DefaultLoadControl loadControl;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int eventSourceId;
    private boolean prepared;

    /**
     * bufferSizeContribution is ignored in this stub, whereas ExoPlayer's source registers itself
     * with the load control using it.
     */
    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            Handler eventHandler, EventListener eventListener, int eventSourceId) {
        this.chunkSource = chunkSource;
        this.loadControl = loadControl;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }

    /**
     * ExoPlayer's prepare is polled and loads through a background loader, while this stub blocks
     * here, reads just one allocator block of the first segment and reports only that load.
     */
    @Override
    public synchronized void prepare() throws IOException {
        if (prepared) {
            return;
        }
        try {
            List<String> segments = chunkSource.mediaPlaylist().segments;
            if (segments.isEmpty()) {
                throw new IOException("media playlist has no segments");
            }
            final Format format = new Format(segments.get(0), "video/mp2t");
            final long started = SystemClock.elapsedRealtime();
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadStarted(eventSourceId, -1, TYPE_MEDIA, TRIGGER_INITIAL, format, 0, -1);
                }
            });
            final long loaded;
            try (InputStream in = chunkSource.openSegment(format.id)) {
                byte[] block = loadControl.allocator.allocate();
                int read = in.read(block, 0, block.length);
                if (read <= 0) {
                    throw new IOException("empty segment " + format.id);
                }
                loaded = read;
            }
            final long now = SystemClock.elapsedRealtime();
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadCompleted(eventSourceId, loaded, TYPE_MEDIA, TRIGGER_INITIAL, format, 0, -1,
                            now, now - started);
                }
            });
            prepared = true;
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(eventSourceId, e);
                }
            });
            throw e;
        }
    }

    private void post(Runnable event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(event);
        }
    }
}
