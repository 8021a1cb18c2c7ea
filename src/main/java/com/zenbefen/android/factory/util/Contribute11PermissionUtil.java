package com.zenbefen.android.factory.util;

/**
 * Publish-permission state of the contribute module: the parent column id that the permission
 * check is made for.
 */
public class Contribute11PermissionUtil {

    private static String fatherId = "";

    public static void setFatherId(String fatherId) {
        Contribute11PermissionUtil.fatherId = fatherId;
    }
}
