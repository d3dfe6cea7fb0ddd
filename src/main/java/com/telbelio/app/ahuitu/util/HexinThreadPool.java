/*
 * Hands out one lazily created pool of three worker threads that all callers share.
 */
package com.telbelio.app.ahuitu.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务共用的线程池.
 */
public class HexinThreadPool {
    private static ExecutorService sPool;

    public static synchronized ExecutorService getThreadPool() {
        if (sPool == null) {
            sPool = Executors.newFixedThreadPool(3);
        }
        return sPool;
    }
}
