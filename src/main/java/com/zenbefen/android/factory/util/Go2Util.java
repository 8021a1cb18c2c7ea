package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Navigation. Screens of this app are named "ModXxx" and live as
 * com.zenbefen.android.factory.ModXxxActivity; a module sign of config.json opens the module host.
 * Targets of the larger app that this app does not hold only show a toast.
 */
public class Go2Util {

    private static final String PACKAGE = "com.zenbefen.android.factory.";
    private static final String MODULE_HOST = PACKAGE + "ModuleActivity";

    /**
     * Starts PACKAGE + className + "Activity" with the extras "sign" and "bundle".
     */
    public static void startDetailActivity(Context context, String sign, String className, String outlink, Bundle bundle) {
        String name = PACKAGE + className + "Activity";
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            showUnsupported(context);
            return;
        }
        start(context, name, sign, bundle);
    }

    /**
     * An http(s) outlink opens the browser; a "sign/ClassName" outlink or link opens that screen;
     * otherwise link (or outlink) is taken as a module sign or a screen name.
     */
    public static void goTo(Context context, String link, String outlink, String title, Bundle bundle) {
        String target = outlink;
        if (TextUtils.isEmpty(target) || (!isWeb(target) && !target.contains("/") && !TextUtils.isEmpty(link))) {
            target = link;
        }
        if (TextUtils.isEmpty(target)) {
            showUnsupported(context);
            return;
        }
        if (isWeb(target)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            addTaskFlag(context, intent);
            context.startActivity(intent);
            return;
        }
        int slash = target.lastIndexOf('/');
        if (slash >= 0) {
            startDetailActivity(context, target.substring(0, slash), target.substring(slash + 1), null, bundle);
            return;
        }
        if (!ConfigureUtils.getModuleData(target).isEmpty()) {
            start(context, MODULE_HOST, target, bundle);
        } else {
            startDetailActivity(context, target, target, null, bundle);
        }
    }

    /**
     * Builds a "sign/ClassName" link that goTo opens.
     */
    public static String join(String sign, String className, String extra) {
        return sign + "/" + className;
    }

    /**
     * Opens the system share sheet with the bundle's title, content and content_url; a null
     * bundle (nothing to share, e.g. no title) opens nothing.
     */
    public static void goShareActivity(Context context, String sign, Bundle shareBundle, Bundle extra) {
        if (shareBundle == null) {
            return;
        }
        String title = shareBundle.getString("title", "");
        String content = shareBundle.getString("content", "");
        String url = shareBundle.getString("content_url", "");
        StringBuilder text = new StringBuilder(title);
        if (!TextUtils.isEmpty(content)) text.append("\n").append(content);
        if (!TextUtils.isEmpty(url)) text.append("\n").append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享");
        addTaskFlag(context, chooser);
        context.startActivity(chooser);
    }

    private static void start(Context context, String className, String sign, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtra("sign", sign);
        intent.putExtra("bundle", bundle);
        addTaskFlag(context, intent);
        context.startActivity(intent);
    }

    private static boolean isWeb(String link) {
        return link.startsWith("http://") || link.startsWith("https://");
    }

    private static void addTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    private static void showUnsupported(Context context) {
        Toast.makeText(context, "暂不支持", Toast.LENGTH_SHORT).show();
    }
}
