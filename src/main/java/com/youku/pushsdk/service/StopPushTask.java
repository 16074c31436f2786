/*
 * Wraps a stopPush(0) call on the service so that it can run on the service's executor thread.
 */
package com.youku.pushsdk.service;

class StopPushTask implements Runnable {
    final PushService service;

    StopPushTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 停止推送进程，但不销毁相应service
        service.stopPush(0);
    }
}
