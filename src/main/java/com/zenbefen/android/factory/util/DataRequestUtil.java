/*
 * Every HTTP exchange goes through load, which opens the connection, optionally writes a form
 * body, checks the status and reads the body as UTF-8. request and post hand load to a shared
 * cached thread pool through execute, which then posts the outcome to the main looper, so
 * listeners always run on the UI thread. getResponse calls load directly and blocks the caller.
 * POST bodies come from encode; a null form means GET. One instance is created lazily under the
 * class lock.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client: request (GET) and post (form, UTF-8) run on a background thread and answer on
 * the main thread; getResponse is synchronous on the calling thread.
 */
public class DataRequestUtil {

    /**
     * Milliseconds, used as both connect and read timeout for the asynchronous calls; getResponse
     * uses the caller's timeout instead.
     */
    private static final int TIMEOUT = 15000;
    private static DataRequestUtil sInstance;
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * queue behind each other.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataRequestUtil();
        }
        return sInstance;
    }

    /** Asynchronous GET: ok gets the body, err an error message; either may be null. */
    public void request(String url, HGLNet.SuccessResponseListener ok, HGLNet.ErrorResponseListener err) {
        execute(url, null, ok, err);
    }

    /** Asynchronous POST of params as a UTF-8 form. */
    public void post(String url, HGLNet.SuccessResponseListener ok, HGLNet.ErrorResponseListener err, Map<String, Object> params) {
        // Encoding runs on the calling thread before the work is handed to the pool.
        execute(url, encode(params), ok, err);
    }

    /** Synchronous GET; the body, or null on failure. */
    public String getResponse(Context context, String url, int timeout, Map<String, String> headers, Map<String, Object> params) {
        try {
            // Any exception, including the "HTTP nnn" one that load throws for a status of 400 or
            // more, becomes null. A successful load never returns null, so null always means
            // failure.
            return load(url, null, timeout, headers);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void execute(final String url, final String form, final HGLNet.SuccessResponseListener ok, final HGLNet.ErrorResponseListener err) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null error means success; only the catch below sets error, and it never leaves
                // it null.
                String body = null;
                String error = null;
                try {
                    body = load(url, form, TIMEOUT, null);
                } catch (Exception e) {
                    // getMessage can be null, for example for some runtime exceptions; falling
                    // back to toString keeps a failure from being read as success further down.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // Copied into finals because the inner Runnable can capture only effectively final
                // locals, and body and error are reassigned above.
                final String result = body;
                final String message = error;
                // A Handler on the main looper makes the listener calls below run on the UI
                // thread, whichever pool thread did the work.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            if (ok != null) {
                                ok.successResponse(result);
                            }
                        } else if (err != null) {
                            err.errorResponse(message);
                        }
                    }
                });
            }
        });
    }

    /** One HTTP exchange; throws on a connection error or a status of 400 or more. */
    private static String load(String url, String form, int timeout, Map<String, String> headers) throws Exception {
        // openConnection does not connect yet, so timeouts, headers and the method can still be
        // set; getOutputStream or getResponseCode starts the exchange.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Any non-null form switches to POST, even an empty one from an empty map, which is
            // sent as a zero-length body.
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Set after the caller's headers, so for a POST this replaces any Content-Type the
                // caller gave.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request if it has not been sent yet. Checking the status
            // here turns a 404 into the message "HTTP 404" rather than the exception
            // getInputStream would raise.
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; each pass copies up to 4096 bytes.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs both on success and when a throw above leaves the method.
            connection.disconnect();
        }
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // A '&' goes before every pair except the first. For example, {a=1, b=null} gives
                // "a=1&b=" in the map's iteration order, with null written as an empty value and a
                // space encoded as "+".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return form.toString();
    }
}
