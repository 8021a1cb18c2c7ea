package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;

public class ThreadPoolUtil {

    /** Stops the pool and its running tasks; a null pool is ignored. */
    public static void releaseThreadPool(ExecutorService pool) {
        if (pool != null) {
            pool.shutdownNow();
        }
    }
}
