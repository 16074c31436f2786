/*
 * Handles the two repeating alarm broadcasts that PushUtil schedules, and only while
 * PushManager.getPushServiceRecoverSwitch is true. On ALARM_TICK it checks whether PushService is
 * running: if not, it sends START_PUSH_SERVICE; if so, it sends PUSH_STATE. On ALARM_DATA_COLLECT
 * carrying from_push_service=true, it restarts the service only when this package is missing from
 * the subscribed list. Without that extra, it starts the BASE_DATA service instead. Every outgoing
 * intent is limited to this app's own package.
 */
package com.youku.pushsdk.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.youku.pushsdk.control.PushManager;
import com.youku.pushsdk.service.PushService;
import com.youku.pushsdk.util.Logger;
import com.youku.pushsdk.util.PushUtil;

public class YoukuAppActionReceiver extends BroadcastReceiver {
	
	private static final String TAG = YoukuAppActionReceiver.class.getSimpleName();
	
	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// 若action=com.youku.pushsdk.pushservice.ALARM_TICK
		if (intent.getAction().equals(
				"com.youku.pushsdk.pushservice.ALARM_TICK")
				&& PushManager.getPushServiceRecoverSwitch(context)) {
			Logger.d(TAG, context.getPackageName());
			
			/* 1.检查PushService是否在运行 */
			boolean isRunning = PushUtil.isServiceRunning(context,
					PushService.class.getName());

			Logger.d(TAG, "check PushService state schedule timer trigerred :" + isRunning);

			/* 2.PushService未运行,启动服务; 已运行,发送状态 */
			Intent it = new Intent();
			// setPackage makes the intent explicit to this application, so no other app's service
			// can receive it.
			it.setPackage(context.getPackageName());
			if (!isRunning) {
				it.setAction("com.youku.pushsdk.pushservice.START_PUSH_SERVICE");
			} else {
				it.setAction("com.youku.pushsdk.pushservice.PUSH_STATE");
			}
			// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, hence the version check.
			if (Build.VERSION.SDK_INT >= 12) {
				it.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			// Same three extras as every start request: video_notifi (default true), this package
			// name, and the MQTT topic (Android ID followed by app type).
			it.putExtra("video_notifi", PushUtil.getPreference(context, "video_notifi", true));
			it.putExtra("package_name", context.getPackageName());
			it.putExtra("topic", PushUtil.getMqttTopic(context));
			context.startService(it);
		}
		
		if (intent.getAction().equals("com.youku.pushsdk.pushservice.ALARM_DATA_COLLECT") 
				&& PushManager.getPushServiceRecoverSwitch(context)) {
			// 1.从pushservice传过来的, 读取pushservice中存的订阅包列表, 并判断有无自己
			if(intent.getBooleanExtra("from_push_service", false)) {
				String subscribedPackages = intent.getStringExtra("subscribed_packages");
				Logger.d(TAG, "received package: " + subscribedPackages);
				// Plain substring test on the joined list string, not a match of separate entries.
				if(!subscribedPackages.contains(context.getPackageName())) {
					Intent it1 = new Intent("com.youku.pushsdk.pushservice.START_PUSH_SERVICE");
					it1.setPackage(context.getPackageName());
					it1.putExtra("video_notifi", PushUtil.getPreference(context, "video_notifi", true));
					it1.putExtra("package_name", context.getPackageName());
					it1.putExtra("topic", PushUtil.getMqttTopic(context));
					context.startService(it1);
				}
				// Returning here means an alarm relayed by the push service never starts the base
				// data service.
				return;
			}
			
			// 2.收集底层数据, 启动baseDataService
			Logger.d(TAG, "base data timer");
			// Reached only for the alarm's own broadcast, which has no from_push_service extra.
			context.startService(new Intent("com.youku.pushsdk.pushservice.BASE_DATA").setPackage(context.getPackageName()));
		}
	}
}
