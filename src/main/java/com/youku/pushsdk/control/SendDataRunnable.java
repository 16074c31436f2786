/*
 * Consumer loop for CollectDataManager's event queue: it blocks on take, hands each package to a
 * new SendTask on the manager's executor, and repeats while sendingRunnableFlag is true.
 */
package com.youku.pushsdk.control;

import com.youku.pushsdk.data.EventDataPackage;
import com.youku.pushsdk.util.Logger;

import java.util.concurrent.RejectedExecutionException;

class SendDataRunnable implements Runnable {

	final CollectDataManager manager;

	SendDataRunnable(CollectDataManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger.d(CollectDataManager.TAG, "sendDataRunnable run()");
		// Because the flag is set on entry, a releaseResource call made before this starts does
		// not stop the loop.
		manager.sendingRunnableFlag = true;
		while (manager.sendingRunnableFlag) {
			try {
				EventDataPackage result = CollectDataManager.eventQueue.take();
				Logger.d(CollectDataManager.TAG, "get a element int the event queue");
				manager.executor.execute(new SendTask(manager, result));
			} catch (InterruptedException e1) {
				Logger.e(CollectDataManager.TAG, e1.toString());
				e1.printStackTrace();
			} catch (RejectedExecutionException ree) {
				Logger.e(CollectDataManager.TAG, "RejectedExecutionException");
				ree.printStackTrace();
			}
		}
		Logger.d(CollectDataManager.TAG, "end loop: sendingRunnableFlag is false");
	}
}
