/*
 * Provides one shared thread pool, created lazily on the first getDHThreadPool call through a
 * holder class whose initialization the JVM runs once.
 */
package com.ellerix.taskcenter.thread;

import com.ellerix.taskcenter.ThreadPoolExceptionHandler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutePool {
    private static final int corePoolSize = 10;
    private static final int maximumPoolSize = 20;
    /**
     * Milliseconds per the unit below, so threads above the core 10 exit after 300 ms idle; such
     * threads are only started once the 200000-slot queue is full.
     */
    private static final int keepAliveTime = 300;
    private static final int workQueueSize = 200000;

    public static ThreadPoolExecutor getDHThreadPool() {
        return TaskExecutePool.ThreadPoolHolder.INSTANCE;
    }

    private static class ThreadPoolHolder {
        public static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(workQueueSize),
                new ThreadPoolExceptionHandler());
    }
}
