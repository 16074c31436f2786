/*
 * Extends ReportAgent with the app-facing calls: queuing actions, recording the end of a session,
 * storing the user agent, and turning an uncaught error into a report. Actions and user-agent
 * saves run on a second handler thread of its own, while uploads still run on the inherited
 * worker. Both threads reach the cache through the shared synchronized methods. The end of a
 * session flushes with power set, so held batches are kept in the cache.
 */
package com.youku.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.youku.analytics.core.ErrorCallback;
import com.youku.analytics.core.Logger2;
import com.youku.analytics.model.AppConfig;
import com.youku.analytics.model.BaseEvent;
import com.youku.analytics.model.ErrorEvent;
import com.youku.analytics.model.PayloadWrapper;
import com.youku.analytics.storage.CacheManager;
import com.youku.analytics.storage.Utils;

/**
 * the agent to send data.
 * 
 */
public final class SessionAgent extends ReportAgent implements ErrorCallback {
    LocationManager locationManager;
    String latitude = "";
    String longitude = "";
    String referInfo;
    private String appKey;
    private CrashHandler crashHandler = new CrashHandler();
    private boolean enabled = true;
    /**
     * Zero-length array used only as the monitor in postAction.
     */
    private byte[] lock = new byte[0];
    /**
     * LocationUpdateListener sets this to null after the first fix, and it also stops the updates.
     */
    LocationListener locationListener = new LocationUpdateListener(this);
    private String appVersion;
    private String pageName;
    /**
     * Second background thread for SendActionTask and UserAgentSaver, separate from the inherited
     * worker that runs uploads.
     */
    private Handler workHandler;

    /**
     * defalut constructer.
     */
    public SessionAgent() {
        HandlerThread handlerThread = new HandlerThread("AnalyticsAgent");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * get the instance of client.
     * 
     * @return the client.
     */
    public static ReportAgent getInstance() {
        return Tracker.getClient();
    }

    /**
     * ending the session.
     * 
     * @param context
     *            context.
     * @param pageName
     *            the pagename.
     * @param reportProvider
     *            the source provider.
     * @param endTime
     *            the end time.
     */
    private synchronized void endSession(final Context context,
            final String pageName, final String reportProvider,
            final long endTime) {
        SharedPreferences cache = CacheManager.getStatePreferences(context);
        if (cache == null) {
            return;
        }
        // A start_time of -1 marks no open session. This branch still flushes, so buffered actions
        // reach the cache.
        if (cache.getLong("start_time", -1L) == -1L) {
            Logger2.error("onEndSession called before onStartSession");
            flushActions(context, true);
            return;
        }
        SharedPreferences.Editor editor = cache.edit();
        editor.putLong("end_time", endTime);
        // Resetting start_time to -1 makes a repeated end take the early branch instead of adding
        // a second end event.
        editor.putLong("start_time", -1L);
        editor.commit();
        // The end event goes into the buffer. The powered flush writes it, the other buffered
        // actions and any held batches to the cache. No upload is scheduled here.
        BaseEvent baseEvent = new BaseEvent(context, "A1006", appKey, pageName,
                endTime);
        PayloadWrapper wrapper = new PayloadWrapper(baseEvent, reportProvider);
        actionBuffer.add(wrapper);
        flushActions(context, true);
    }

    /**
     * post action.
     * 
     * @param context
     *            context.
     * @param provier
     *            source provider.
     */
    public final void postAction(final Context context,
            final JsonSourceProvider provier) {
        // Only posts the task. SendActionTask then buffers the action, flushes without power and
        // schedules an upload, all on workHandler.
        synchronized (lock) {
            workHandler
                    .post(new SendActionTask(this, context, provier));
        }
    }

    /**
     * set user agent.
     * 
     * @param context
     *            context.
     * @param agent
     *            the user agent.
     */
    public final void setUserAgent(final Context context, final String agent) {
        // The field is set at once, so the next upload uses it. Only a non-empty value is saved,
        // in the background.
        this.userAgent = new String(agent);
        if (!TextUtils.isEmpty(agent)) {
            workHandler.post(new UserAgentSaver(this, context));
        }
    }

    /**
     * receive the error.
     * 
     * @param context
     *            context.
     * @param exception
     *            the exception.
     */
    @Override
    public final void onError(final Context context,
            final Throwable exception) {
        // Errors are ignored until initialize has copied a non-empty app key.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        BaseEvent baseEvent = new BaseEvent(context, "A02", appKey, appVersion,
                System.currentTimeMillis());
        // The error event is buffered, then endSession closes the session and flushes the event to
        // the cache.
        actionBuffer.add(new ErrorEvent(baseEvent, exception, context));
        endSession(context, appVersion, pageName, System.currentTimeMillis());
    }

    /**
     * initialize the agent after the app key is set.
     * 
     * @param context
     *            context.
     */
    final void initialize(final Context context) {
        // Must run after AppConfig.appKey is set, because onError depends on the key copied here.
        appKey = AppConfig.appKey;
        appVersion = Utils.getAppVersion(context);
        Utils.prepare(context);
    }

    /**
     * set the channel.
     * 
     * @param channel
     *            the channel.
     */
    final void setChannel(final String channel) {
        this.channel = channel;
    }
}
