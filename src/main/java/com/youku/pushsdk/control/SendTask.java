/*
 * Delivers one queued package: run calls the manager's synchronized sendData with the manager's
 * context and the package's event name and data, so the daily count is updated one send at a time.
 */
package com.youku.pushsdk.control;

import com.youku.pushsdk.data.EventDataPackage;

class SendTask implements Runnable {
	final CollectDataManager manager;
	EventDataPackage pack;
	
	public SendTask(CollectDataManager manager, EventDataPackage pack) {
		this.manager = manager;
		this.pack = pack;
	}
	
	@Override
	public void run() {
		manager.sendData(manager.context, pack.getEvent(), pack.getData());
	}
}
