/*
 * Runnable base whose final run calls execute and logs and prints any Exception, so such a failure
 * does not reach the executing thread; Errors are not caught.
 */
package com.youku.analytics.core;

public abstract class SafeTask implements Runnable {
    /**
     * 执行具体业务
     */
    public abstract void execute();

    /**
     * 捕获异常，保证任务安全
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            Logger2.error("Thread Exception");
            e.printStackTrace();
        }
    }
}
