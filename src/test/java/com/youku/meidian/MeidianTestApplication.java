package com.youku.meidian;

import com.youku.meidian.data.user.AccountManager;

import standin.Broker;
import standin.Server;

/**
 * The app with the server and broker stand-ins started once per JVM and the settings pointed at
 * them before MDApplication reads them. The app's database lives for the whole JVM (its DAOs are
 * static), so each test's app starts with no account stored, as a fresh install.
 */
public class MeidianTestApplication extends MDApplication {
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
            appContext = this;
            AccountManager.hasAccount();
            AccountManager.clearAccounts();
        }
        super.onCreate();
    }
}
