/*
 * Turns Baidu location results into LocationHolder events on the default EventBus and records the
 * last accepted result in LocationService's shared static fields.
 */
package com.youku.meidian.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.youku.meidian.event.LocationHolder;

import de.greenrobot.event.EventBus;

final class LocationReceiver implements BDLocationListener {
	final LocationService owner;

	LocationReceiver(LocationService s) {
		owner = s;
	}

	@Override
	public final void a(BDLocation paramBDLocation) {
		// Cleared before the result is checked, so pending is false even when the result is
		// neither posted nor stored.
		LocationService.pending = false;
		LocationHolder holder = new LocationHolder();
		holder.setLocation(paramBDLocation);
		if (paramBDLocation == null) {
			EventBus.getDefault().post(holder);
			LocationService.client.e();
		} else if ((paramBDLocation.a() > 0.0D) || (paramBDLocation.b() > 0.0D)) {
			LocationService.lastLocation = paramBDLocation;
			EventBus.getDefault().post(holder);
			LocationService.client.e();
		}
	}
}
