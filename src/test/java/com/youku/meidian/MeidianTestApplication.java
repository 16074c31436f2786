package com.youku.meidian;

import com.youku.meidian.account.TaskQueue;
import com.youku.meidian.data.user.AccountManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import standin.Broker;
import standin.Server;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

/**
 * The app with the server and broker stand-ins started once per JVM and the settings pointed at
 * them before MDApplication reads them. The app's statics live for the whole JVM, so each test's
 * app starts as a fresh process would: no account stored (the DAOs are static), a new event bus
 * and an empty dialog queue (after the earlier test's requests have ended, since a late reply can
 * still queue a dialog). The replies those requests posted to the main looper are dropped, as a
 * new process would never get them: run later, one could store the earlier test's account again.
 */
public class MeidianTestApplication extends MDApplication implements TestLifecycleApplication {
    private static boolean started;
    private boolean created;

    @Override
    public void onCreate() {
        if (!started) {
            try {
                Server.start();
                Broker.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            started = true;
        }
        getSharedPreferences("setting", MODE_PRIVATE).edit()
                .putString("urlConfig", Server.url())
                .putString("pushurlConfig", Broker.url())
                .commit();
        if (!created) {
            created = true;
            awaitEarlierRequests();
            Shadows.shadowOf(android.os.Looper.getMainLooper().getQueue()).reset();
            appContext = this;
            Server.offerUpdate(false, false);
            AccountManager.clearAccounts();
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                Field dialogs = TaskQueue.class.getDeclaredField("queue");
                dialogs.setAccessible(true);
                ((Collection<?>) dialogs.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }

    private static void awaitEarlierRequests() {
        try {
            Field instance = com.youku.meidian.api.ApiClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object api = instance.get(null);
            if (api == null) {
                return;
            }
            Field client = api.getClass().getDeclaredField("client");
            client.setAccessible(true);
            com.squareup.okhttp.Dispatcher dispatcher =
                    ((com.squareup.okhttp.OkHttpClient) client.get(api)).getDispatcher();
            long end = System.currentTimeMillis() + 10000;
            while (dispatcher.getRunningCallCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppSteps.closeApp();
    }
}
