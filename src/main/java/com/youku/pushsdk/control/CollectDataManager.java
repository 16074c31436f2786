/*
 * Collects push SDK status and forwards it to the analytics Tracker under a per-day limit.
 * Producers call send, either directly or through collectBaseInfo, which gathers device and
 * service state into the StatusData map; packages wait in a static queue that holds at most 50.
 * init must run first: it sets the context, readies the database and Tracker, and starts
 * SendDataRunnable. That loop takes each package off the queue and runs a SendTask, which calls
 * sendData. The daily count and last day are read and written through PushUtil.
 */
package com.youku.pushsdk.control;

import android.content.Context;
import android.os.Build;

import com.youku.analytics.Tracker;
import com.youku.pushsdk.data.EventDataPackage;
import com.youku.pushsdk.data.StatusData;
import com.youku.pushsdk.db.DBHelper;
import com.youku.pushsdk.service.PushService;
import com.youku.pushsdk.util.Device;
import com.youku.pushsdk.util.Logger;
import com.youku.pushsdk.util.PushUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class CollectDataManager {
	final static String TAG = CollectDataManager.class.getSimpleName();
	/**
	 * Daily cap, used whenever PushUtil.test_send_times is not positive.
	 */
	private final static int UPLOAD_INFO_TIMES_MAX = 1000;
	/**
	 * Set when the send just made brings the count to the cap; it lets one more send through on
	 * the next over-limit call.
	 */
	public static boolean MAX_SEND_TIME_STATE = false; // 超过最大上传次数的标志
	/**
	 * Runs the sender loop, each SendTask and each collection, so one of its threads stays held by
	 * the loop's blocking take.
	 */
	ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bounded at 50: send blocks its caller while the queue is full, until the loop takes an
	 * element.
	 */
	static BlockingQueue<EventDataPackage> eventQueue = new LinkedBlockingQueue<EventDataPackage>(50);
	Context context;
	private StatusData infos = StatusData.getInstance();
	private static CollectDataManager instance;
	/**
	 * Checked by SendDataRunnable after each take; releaseResource clears it, but the loop only
	 * sees the change once another package arrives.
	 */
	boolean sendingRunnableFlag = true;
	private Runnable sendDataRunnable = new SendDataRunnable(this);

	private CollectDataManager() {};

	public void init(Context context) {
		// context must be set before the executor starts the loop, because SendTask reads
		// manager.context.
		this.context = context;
		DBHelper.init(context);

		PushUtil.scheduleCollectDataTask(this.context);
		//Tracker 初始化
		String key = "PUSH SDK;2.0;Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL;
		Tracker.init(this.context, key, "YOUR_ANALYTICS_APP_KEY", "PUSH SDK");
		
		if (Logger.DEBUG) {
			Tracker.setTestMode(true);
			Tracker.setDebugMode(true);
			Tracker.enableLogs(true);
		} else {
			Tracker.setTestMode(false);
			Tracker.setDebugMode(false);
			Tracker.enableLogs(false);
		}
		Tracker.resetTimeout();

		executor.execute(sendDataRunnable);
	}

	public void releaseResource() {
		sendingRunnableFlag = false;
	}

	// =======================Get an singlton=======================
	public static CollectDataManager getInstance() {
		if (instance == null) {
			instance = new CollectDataManager();
		}
		return instance;
	}

	// =====================Send data======================
	/**
	 * 
	 * @param isConnected 是否在线
	 * @param topics 标签
	 * @param apps 应用信息
	 */
	public void collectBaseInfo(boolean isConnected, String topics, String apps) {
		// Returns at once; collection and queuing happen on a pool thread.
		executor.execute(new CollectBaseInfoRunnable(this, isConnected, topics, apps));
		
	}

	/**
	 * 采集基础数据
	 * 
	 * @param isConnected
	 *            TRUE:上线 FALSE:下线
	 * @param topics
	 *            云推送用户标签
	 * @param apps
	 *            应用信息
	 */
	final void collectData(boolean isConnected, String topics, String apps) {
		// Writes into the shared StatusData instance, so each call overwrites the previous values
		// before getData is packaged.
		infos.setData("topics", topics);
		infos.setData("brand", Device.getMobileBrand());
		infos.setData("product", Device.getMobileModel());
		infos.setData("osname", "Android " + Device.getDeviceSDKVersion());
		infos.setData("secsofts", Device.getInstalledSafeApps(context));
		infos.setData("apps", apps);
		infos.setData("netst", PushUtil.getNetworkType(context));

		boolean isPushServiceRuning = PushUtil.isServiceRunning(context, PushService.class.getName());
		infos.setData("psst", isPushServiceRuning ? "1" : "0");
		// mqst is UNAVAILABLE when PushService is not running; otherwise it is 1 or 0 from
		// isConnected.
		if (!isPushServiceRuning) {
			infos.setData("mqst", "UNAVAILABLE");
		} else {
			infos.setData("mqst", isConnected ? "1" : "0");
		}
		infos.setData("ver", "2.0");
		send(new EventDataPackage("PUSH_基础信息汇报", infos.getData()));
	}

	/**
	 * 发送统计数据的方法，限制每天通过统计sdk发送统计的最大次数
	 * 
	 * @param context
	 * @param event
	 * @param data
	 */
	final synchronized void sendData(Context context, String event, HashMap<String, String> data) {
		int iTimes = 0;
		// Only the day of month is compared. A stored last_day of 0 on first run never matches 1
		// to 31, so the first call always resets the counter.
		String curTimeDate = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		int iLastDate = PushUtil.getSendTimesPreference(context, "last_day", 0);
		// Init 获取的最后一天为0，以后每天对应月份的某一天 例如: 1,2,3,4,5,6,7...
		if (!curTimeDate.equals(String.valueOf(iLastDate))) {
			PushUtil.setSendTimesPreference(context, "send_info_times_today", 0);
			PushUtil.setSendTimesPreference(context, "last_day", Integer.parseInt(curTimeDate));

			// 当不是同一天的时候删除过期的数据，每天删除一次即可
			DBHelper.getInstance().deleteExpireData();
		}
		iTimes = PushUtil.getSendTimesPreference(context, "send_info_times_today", 0);
		// With cap 1000, a stored count of 999 passes, becomes 1000, sets MAX_SEND_TIME_STATE and
		// sends; the next call reads 1000 and falls to the else branch.
		if (iTimes < (PushUtil.test_send_times > 0 ? PushUtil.test_send_times : UPLOAD_INFO_TIMES_MAX)) {
			iTimes++;
			// The count is stored before Tracker runs, so a failed track still uses up a slot.
			PushUtil.setSendTimesPreference(context, "send_info_times_today", iTimes);
			Logger.d(TAG, "send infos times today :" + iTimes);
			if (iTimes == (PushUtil.test_send_times > 0 ? PushUtil.test_send_times : UPLOAD_INFO_TIMES_MAX)) {
				Logger.d(TAG, "iTimes == UPLOAD_INFO_TIMES_MAX");
				MAX_SEND_TIME_STATE = true;
			} else {
				MAX_SEND_TIME_STATE = false;
			}

			// get data and send
			Logger.d(TAG, "sending data using analytics sdk: " + event);
			Tracker.trackSession(context, event, TAG, "PUSH", data);

		} else {
			Logger.d(TAG, "max send times today !");
			// 某一天最后一条数据可能需要重发
			if (Device.hasNetWork(context)) {
				if (MAX_SEND_TIME_STATE) {
					MAX_SEND_TIME_STATE = false;
					Logger.d(TAG, "send last cached data");
					Tracker.trackSession(context, event, TAG, "PUSH", data);
				}
			}
		}

	}

	public void send(EventDataPackage edp) {
		try {
			Logger.d(TAG, edp.toString());
			// put blocks instead of dropping when 50 packages are waiting; an interrupt loses this
			// package after logging.
			eventQueue.put(edp);
		} catch (InterruptedException e) {
			Logger.e(TAG, e.toString());
		}
	}
}
