package com.youku.analytics;

import android.content.Context;

import com.youku.analytics.core.Logger2;
import com.youku.analytics.core.SafeTask;

/**
 * the task for sending the action data.
 * 
 */
final class SendActionTask extends SafeTask {
    /**
     * the client.
     */
    final SessionAgent agent;

    /**
     * the context.
     */
    Context context;

    /**
     * the provider for source.
     */
    JsonSourceProvider provider;

    /**
     * default constructer.
     * 
     * @param agent
     *            the client.
     * @param context
     *            the context.
     * @param provider
     *            the source provider.
     */
    public SendActionTask(final SessionAgent agent, final Context context,
            final JsonSourceProvider provider) {
        this.agent = agent;
        this.context = context;
        this.provider = provider;
    }

    @Override
    public final void execute() {
        Logger2.info("Add action to send");
        agent.actionBuffer.add(provider.getSource());
        agent.flushActions(context, false);
        agent.scheduleSend(context);
    }
}
