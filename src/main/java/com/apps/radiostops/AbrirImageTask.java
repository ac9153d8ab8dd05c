/*
 * Fetches one image over HTTP on a worker thread when started with execute(url), decodes it and
 * hands the outcome to the listener on the main thread: the bitmap on success, otherwise onError.
 */
package com.apps.radiostops;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at a URL off the main thread and tells its listener, on the main thread,
 * whether it loaded.
 */
public class AbrirImageTask extends AsyncTask<String, Void, Bitmap> {

    public interface Listener {
        void onImageLoaded(Bitmap bitmap);

        void onError();
    }

    private final Listener listener;

    public AbrirImageTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Only urls[0] is read, and a malformed address throws an IOException, so it ends in
            // onError like a failed download.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for bytes that aren't an image, and onPostExecute
                // reports that null as an error too.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            listener.onImageLoaded(bitmap);
        } else {
            listener.onError();
        }
    }
}
