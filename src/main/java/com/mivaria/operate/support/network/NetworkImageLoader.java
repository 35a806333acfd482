/*
 * Loads a bitmap from a URL into a NetworkImageView through a chained setup: newInstance fixes the
 * number of tries, and the URL, headers and two fallback images are set before into starts the
 * load. into shows the default image at once and runs up to tries downloads on a shared thread
 * pool. It then posts the result back to the main looper, the only thread that touches the view. A
 * failed download yields null instead of an exception, and that null drives both the retry loop
 * and the choice of the error image.
 */
package com.mivaria.operate.support.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the default image, downloads the URL off the main thread with the extra headers, then
 * shows the decoded bitmap on the main thread, or the error image once every try has failed.
 */
public class NetworkImageLoader {

    /**
     * Shared by every loader. A cached pool adds a thread for each concurrent load and reuses
     * threads that are idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final int tries;
    /**
     * Insertion order is kept for the request properties, and setting the same name twice keeps
     * the last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;
    private int defaultImageResId;
    private int errorImageResId;

    private NetworkImageLoader(int tries) {
        this.tries = tries;
    }

    public static NetworkImageLoader newInstance(int tries) {
        return new NetworkImageLoader(tries);
    }

    public NetworkImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public NetworkImageLoader extraHeaders(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public NetworkImageLoader defaultImageResId(int id) {
        defaultImageResId = id;
        return this;
    }

    public NetworkImageLoader errorImageResId(int id) {
        errorImageResId = id;
        return this;
    }

    public void into(NetworkImageView view) {
        // 0 means no image was chosen, so the view keeps whatever it already shows.
        if (defaultImageResId != 0) {
            view.setImageResource(defaultImageResId);
        }
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            // Stops at the first bitmap that is not null. With tries at 0, no download runs and
            // the error image is shown.
            for (int i = 0; i < tries && bitmap == null; i++) {
                bitmap = download();
            }
            // Copied into a final local so that the posted lambda can capture it.
            Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            });
        });
    }

    private Bitmap download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and an HTTP error status
                // makes getInputStream throw IOException. Both end as a failed try.
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
