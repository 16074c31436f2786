package com.youku.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.youku.analytics.storage.CacheManager;

/**
 * the sender for saving the user agent.
 * 
 */
final class UserAgentSaver  implements Runnable {

    /**
     * the client.
     */
    final SessionAgent agent;

    /**
     * the context.
     */
    private final Context context;

    /**
     * default constructer.
     * 
     * @param client
     *            the client.
     * @param context
     *            the context.
     */
    UserAgentSaver(final SessionAgent client, final Context context) {
        this.agent = client;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(agent.userAgent)) {
            CacheManager.setHeader(context, "user_agent", agent.userAgent);
        }
    }
}
