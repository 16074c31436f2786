package com.youku.meidian;

import standin.Broker;
import standin.Server;

/**
 * The app with the server and broker stand-ins started once per JVM and the settings pointed at
 * them before MDApplication reads them.
 */
public class MeidianTestApplication extends MDApplication {
    private static boolean started;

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
        super.onCreate();
    }
}
