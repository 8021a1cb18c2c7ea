/*
 * General static helpers grouped by use. One group covers screen units and views, null-tolerant
 * text and visibility setters, and compound drawable sizing. Another covers cache reads and writes
 * through CacheDb, where find rebuilds an object from the cached string with a String constructor.
 * Others build image URLs and request headers, and query connectivity and running services through
 * the system services of BaseApplication's instance. The rest are reflection and list chunking.
 * All the Handler access goes through one main-looper Handler created when the class loads.
 */
package com.zenbefen.android.factory.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.db.CacheDb;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * General helpers.
 */
public class Util {
    /**
     * Bound to the main looper at class load, so getHandler returns the same main-thread handler
     * whatever context is passed.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28. System resources are used, so no context is
     * needed.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int toDip(float dp) {
        return dip2px(dp);
    }

    /**
     * The row cached under url as a clazz (DBListBean), or null.
     */
    public static <T> T find(CacheDb fdb, Class<T> clazz, String url) {
        // A cache miss returns null, and so does a clazz without a public constructor taking one
        // String, or a constructor that throws.
        String data = fdb.find(url);
        if (data == null) {
            return null;
        }
        try {
            return clazz.getConstructor(String.class).newInstance(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Caches data under url as a clazz row.
     */
    public static void save(CacheDb fdb, Class<?> clazz, String data, String url) {
        // Only the raw string is stored; find later rebuilds the object from it.
        fdb.save(url, data);
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    /**
     * A handler of the main thread.
     */
    public static Handler getHandler(Context context) {
        return handler;
    }

    /**
     * url with the wanted thumbnail size as query parameters.
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // Uses this class's isEmpty, so "null" as a url is also returned unchanged, as is any
        // non-positive size. For example, "a.jpg?x=1" with 200 by 100 gives
        // "a.jpg?x=1&width=200&height=100".
        if (isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    /**
     * Calls the constructor of className with the given parameter types; null when that fails.
     */
    public static Object getInstance(String className, Class[] paramTypes, Object[] args) {
        try {
            // getConstructor finds only public constructors whose declared parameter types match
            // paramTypes exactly. Any failure in lookup or construction returns null.
            Constructor<?> constructor = Class.forName(className).getConstructor(paramTypes);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Headers sent with every request.
     */
    public static Map<String, String> getRequestHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // For example, "<package name> (Android <release>)".
        headers.put("User-Agent", context.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")");
        return headers;
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True for null, "" and "null".
     */
    public static boolean isEmpty(String str) {
        // Besides null and "", the literal text "null" counts as empty, as servers may send it for
        // missing values.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isServiceRunning(String serviceClassName) {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares fully qualified class names, so serviceClassName must include the package.
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resizes the compound drawable at position (0 left, 1 top, 2 right, 3 bottom).
     */
    public static void setCompoundDrawables(TextView textView, int width, int height, int position) {
        // The array is ordered left, top, right, bottom. position must be 0 to 3 and name a slot
        // that holds a drawable, or the array access or setBounds fails.
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[position].setBounds(0, 0, width, height);
        // setCompoundDrawables keeps the bounds just set, whereas the WithIntrinsicBounds variant
        // would reset them.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            // Null text is shown as empty.
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setVisibility(View view, int visibility) {
        // Skips setVisibility when the view already has that visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Chunks list into groups of size; the last group may be smaller.
     */
    public static List<List> splitList(List list, int size) {
        // size must be positive. For example, 5 items with size 2 give [0,1], [2,3] and [4]. Each
        // group is copied out of its subList view, so later changes to list do not affect the
        // groups.
        List<List> groups = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList(list.subList(i, Math.min(i + size, list.size()))));
        }
        return groups;
    }
}
