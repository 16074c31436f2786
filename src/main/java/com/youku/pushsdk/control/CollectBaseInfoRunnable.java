/*
 * Defers one base-info collection: CollectDataManager.collectBaseInfo queues it on its executor,
 * and run passes the stored online flag, topics and apps to collectData on that pool thread.
 */
package com.youku.pushsdk.control;

import com.youku.pushsdk.util.Logger;

class CollectBaseInfoRunnable implements Runnable {

	final CollectDataManager manager;

	private final boolean isConnected;
	private final String topics;
	private final String apps;

	CollectBaseInfoRunnable(CollectDataManager manager, boolean isConnected, String topics, String apps) {
		this.manager = manager;
		this.isConnected = isConnected;
		this.topics = topics;
		this.apps = apps;
	}

	@Override
	public void run() {
		Logger.d(CollectDataManager.TAG, "collect base info run");
		manager.collectData(isConnected, topics, apps);
	}

}
