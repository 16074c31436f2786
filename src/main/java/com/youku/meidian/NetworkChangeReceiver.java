/*
 * Reacts to connectivity broadcasts. When the connected or Wi-Fi state differs from the flags held
 * in MDApplication, it updates those flags and the network type, then posts a FlagPair on the
 * default event bus. Broadcasts that change neither flag post nothing, so subscribers see one
 * event per actual change.
 */
package com.youku.meidian;

import de.greenrobot.event.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.meidian.event.FlagPair;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.Logger2;

final class NetworkChangeReceiver extends BroadcastReceiver {

    final MDApplication application;

    NetworkChangeReceiver(MDApplication application) {
        this.application = application;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isNetworkOn = DisplayUtils.isNetworkConnected(context);
        boolean isWiFi = DisplayUtils.isWifiConnected(context);

        Logger2.verbose("internetChangedReceiver->" + isNetworkOn);
        Logger2.verbose("internetChangedReceiver->isWifi-" + isWiFi);
        // 网络状态发生变化
        if (MDApplication.networkConnected != isNetworkOn
                || MDApplication.wifiConnected != isWiFi) {
            MDApplication.networkConnected = isNetworkOn;
            MDApplication.wifiConnected = isWiFi;
            // getNetworkType uses MDApplication.appContext rather than the broadcast's context.
            MDApplication.networkType = MDApplication.getNetworkType();
            // Built from the freshly written static flags: connected first, Wi-Fi second.
            FlagPair flags = new FlagPair(MDApplication.networkConnected, MDApplication.wifiConnected);
            EventBus.getDefault().post(flags);
        }
    }

}
