package com.zenbefen.android.factory.util;

import android.content.Context;

/** The application context, kept by ConfigureUtils.init at application start. */
public class ContextUtils {

    static Context sContext;

    public static Context getApplicationContext() {
        return sContext;
    }
}
