/*
 * As the Application, it stores itself in a static field on creation so getInstance can reach it
 * anywhere; the request queue and the image loader are each made on first use and then reused, the
 * loader sending its requests through that same queue.
 */
package com.apps.radiostops.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the Volley request queue and the image loader the station list
 * uses for its logos.
 */
public class Controller extends Application {

    public static final String TAG = Controller.class.getSimpleName();

    private static Controller mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Controller getInstance() {
        // Returns null until the Application's onCreate has run.
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // An LruCache without sizeOf counts entries, so it keeps the 20 most recently used
            // logos by URL and drops the oldest.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request carries TAG, so all of them can be cancelled together with cancelAll(TAG).
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
