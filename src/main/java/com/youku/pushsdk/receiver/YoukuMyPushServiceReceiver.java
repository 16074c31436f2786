/*
 * Turns two system broadcasts into intents for this app's push service. After boot it sends
 * START_PUSH_SERVICE with the same video_notifi, package_name and topic extras the alarm receiver
 * uses. On a connectivity change it sends ACTION_NET_CHANGE, telling the service whether
 * Device.hasNetWork finds a network. Any other action is ignored.
 */
package com.youku.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.youku.pushsdk.util.Device;
import com.youku.pushsdk.util.Logger;
import com.youku.pushsdk.util.PushUtil;

public class YoukuMyPushServiceReceiver extends BroadcastReceiver {
	private static final String TAG = YoukuMyPushServiceReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) { //开机完成
			Logger.d(TAG, "action boot completed");
			Intent it = new Intent("com.youku.pushsdk.pushservice.START_PUSH_SERVICE");
			// Limits delivery to this app's own service.
			it.setPackage(context.getPackageName());
			it.putExtra("video_notifi", PushUtil.getPreference(context, "video_notifi", true));
			it.putExtra("package_name", context.getPackageName());
			it.putExtra("topic", PushUtil.getMqttTopic(context));
			context.startService(it);
		} else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { //网络状态改变
			Logger.d(TAG, "connectivity state changed");
			Intent i = new Intent();
			i.setPackage(context.getPackageName());
			i.setAction("com.youku.pushsdk.pushservice.ACTION_NET_CHANGE");
			
			// network_switch is always set to true or false, so the service never has to fall back
			// to a default.
			if(Device.hasNetWork(context)) {
				i.putExtra("network_switch", true);
			}	else {
				i.putExtra("network_switch", false);
			}
			
			context.startService(i);
		}
	}
}
