package com.zenbefen.android.factory.util;

/**
 * Keeps the parent column id of the contribute module's columns.
 */
public class Contribute11PermissionUtil {

    private static String fatherId = "";

    public static void setFatherId(String fatherId) {
        Contribute11PermissionUtil.fatherId = fatherId;
    }
}
