package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder, then downloads the picture in the background and sets it if the view
 * still wants that URL (a recycled row may have asked for another one meanwhile).
 */
public class ImageLoaderUtil {
    public static int loading_400 = R.drawable.default_logo_loading_400;

    /**
     * The URL each view waits for; touched on the main thread only.
     */
    private static final Map<ImageView, String> sWanted = new WeakHashMap<>();
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void loadingImg(Context context, String url, ImageView imageView) {
        loadingImg(context, url, imageView, 0);
    }

    /**
     * placeholder 0 clears the view until the picture arrives; an empty url leaves the placeholder.
     */
    public static void loadingImg(Context context, final String url, final ImageView imageView, int placeholder) {
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            sWanted.remove(imageView);
            return;
        }
        sWanted.put(imageView, url);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(sWanted.get(imageView))) {
                            sWanted.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
