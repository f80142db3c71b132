package com.ellerix.taskcenter;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rejected-execution handler of TaskExecutePool: logs the task that the full pool turned away.
 */
public class ThreadPoolExceptionHandler implements RejectedExecutionHandler {
    private static final Logger log = LoggerFactory.getLogger(ThreadPoolExceptionHandler.class);

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        log.error("<线程池已满> 任务被拒绝：{}，线程池：{}", task, executor);
    }
}
