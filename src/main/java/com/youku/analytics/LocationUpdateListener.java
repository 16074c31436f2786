package com.youku.analytics;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.youku.analytics.core.Logger2;
import com.youku.analytics.storage.Utils;

/**
 * the listener for update location.
 * 
 */
final class LocationUpdateListener implements LocationListener {

    /**
     * the session agent.
     */
    final SessionAgent agent;

    /**
     * default constructer.
     * 
     * @param agent
     *            the session agent.
     */
    LocationUpdateListener(final SessionAgent agent) {
        this.agent = agent;
    }

    /**
     * while the location changed.
     * 
     * @param location
     *            the location.
     */
    @Override
    public final void onLocationChanged(final Location location) {
        Logger2.debug("get location:" + location);
        Utils.setLocation(location);
        if ((agent.locationManager != null)
                && (agent.locationListener != null)) {
            agent.locationManager.removeUpdates(agent.locationListener);
        }
        agent.locationListener = null;
    }

    /**
     * while provider disabled.
     * 
     * @param provider
     *            the provider.
     */
    @Override
    public final void onProviderDisabled(final String provider) {
    }

    /**
     * while provider enabled.
     * 
     * @param provider
     *            the provider.
     */
    @Override
    public final void onProviderEnabled(final String provider) {
    }

    /**
     * while status changed.
     * 
     * @param provider
     *            the provider.
     * @param status
     *            the status.
     * @param extras
     *            extra data.
     */
    @Override
    public final void onStatusChanged(final String provider, final int status,
            final Bundle extras) {
    }
}
