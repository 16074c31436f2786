/*
 * A static, bounded holder of dialog fragments with room for 100 entries. enqueue returns false
 * instead of blocking once it is full, and removeTask drops one matching entry if present.
 */
package com.youku.meidian.account;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class TaskQueue {

	private static BlockingQueue<BaseDialogFragment> queue;

	static {
		// Creating the single instance here is what creates the static queue, since the
		// constructor assigns it.
		new TaskQueue();
	}

	private TaskQueue() {
		queue = new ArrayBlockingQueue<BaseDialogFragment>(100);
	}

	public static boolean isQueueEmpty() {
		return queue.isEmpty();
	}

	public static boolean enqueue(BaseDialogFragment t) {
		return queue.offer(t);
	}

	public static void removeTask(BaseDialogFragment t) {
		if (!queue.isEmpty() && queue.contains(t)) {
			queue.remove(t);
		}
	}
}
