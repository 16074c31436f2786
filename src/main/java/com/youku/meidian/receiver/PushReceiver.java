/*
 * Takes a push broadcast's byte payload from the push_msg_content extra and hands it, as text, to
 * the shared push message handler.
 */
package com.youku.meidian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.meidian.manager.PushMessageHandler;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("push_msg_content");

        PushMessageHandler handler = PushMessageHandler.getInstance(context);
        // Decodes the bytes with the platform's default charset.
        handler.handleMessage(new String(payload));
    }
}
