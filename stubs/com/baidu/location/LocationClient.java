// Stand-in for Baidu's LocationClient: delivers Android's newest last known location (null without one) on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** registerLocationListener */
    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** setLocOption */
    public void a(LocationClientOption option) {
    }

    /** isStarted */
    public boolean c() {
        return started;
    }

    /** requestLocation */
    public void b() {
        if (started) {
            deliver();
        }
    }

    /** start: the first location follows */
    public void d() {
        if (!started) {
            started = true;
            deliver();
        }
    }

    /** stop */
    public void e() {
        started = false;
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = lastKnown();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.a(location);
                }
            }
        });
    }

    /**
     * Only the cached last known fixes of enabled providers are read, and no new fix is ever
     * requested, whereas Baidu's client computes its own position.
     */
    private BDLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
            }
        }
        return best == null ? null : new BDLocation(best);
    }
}
