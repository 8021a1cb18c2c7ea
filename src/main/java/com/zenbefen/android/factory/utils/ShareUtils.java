package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

/**
 * Share helpers.
 */
public class ShareUtils {

    private static final int MAX_CONTENT_LENGTH = 100;

    /**
     * Share text from a brief: HTML tags and entities removed, white space collapsed, at most
     * MAX_CONTENT_LENGTH characters.
     */
    public static String getShareContent(String brief) {
        if (TextUtils.isEmpty(brief)) return "";
        String text = brief.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ")
                .replaceAll("&[a-zA-Z]+;", "").replaceAll("\\s+", " ").trim();
        return text.length() > MAX_CONTENT_LENGTH ? text.substring(0, MAX_CONTENT_LENGTH) + "…" : text;
    }
}
