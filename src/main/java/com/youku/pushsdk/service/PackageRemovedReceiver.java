/*
 * Listens for app uninstalls and drops the removed app's topic from the service's client and
 * package maps, then persists the change. If that topic is subscribed, it posts a what-2 message
 * so the event thread unsubscribes it.
 */
package com.youku.pushsdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.pushsdk.util.Logger;

import java.util.Map.Entry;

class PackageRemovedReceiver extends BroadcastReceiver {
    final PushService service;

    PackageRemovedReceiver(PushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        String action = arg1.getAction();
        if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            String data = arg1.getDataString();
            // The data string has the form package:<name>, so the second part is the package name,
            // e.g. package:com.a.b gives com.a.b.
            String[] array = data.split(":");
            Logger.d(PushService.TAG, "package is uninstalled: " + array[1]);
            // 如果包名在map中则需要移除，否则不处理
            if (service.packages.containsValue(array[1])) {
                String removedTopic = "";
                // Reverse lookup from package to topic; only the first matching topic is removed.
                for (Entry<String, String> entry : service.packages.entrySet()) {
                    String pkgName = entry.getValue();
                    if (pkgName.equals(array[1])) {
                        removedTopic = entry.getKey();
                        break;
                    }
                }
                service.clients.remove(removedTopic);
                service.packages.remove(removedTopic);
                service.backupData();
                if (service.subcribedTopics.contains(removedTopic)) {
                    // 2: 退订已卸载包的topic
                    service.eventHandler.obtainMessage(2, removedTopic).sendToTarget();
                }
            }
        }
    }
}
