/*
 * Loads a bitmap from a URL on one of three shared worker threads, then posts it to the main
 * thread, the only thread allowed to touch the ImageView. Any failure, or a stream that doesn't
 * decode, leaves the view as it was.
 */
package com.valnodex.canliyayin2.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches list images off the UI thread and shows them on it; a fetch that fails leaves the
 * view's placeholder.
 */
public class ImageLoader {
    /**
     * Static, so every loader shares the same three threads; extra requests wait in its queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    // Ten-second limits apply to connecting and to each read, so a stalled server
                    // frees its worker.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final Bitmap bitmap;
                    try (InputStream inputStream = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // decodeStream gives null for data it can't read as an image, and then nothing
                    // is posted.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // the placeholder stays
                }
            }
        });
    }
}
