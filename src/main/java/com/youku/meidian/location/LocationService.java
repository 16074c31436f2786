/*
 * Holds one shared Baidu LocationClient in static fields: init creates and configures it with a
 * LocationReceiver, requestLocation starts a request, and the receiver later clears pending,
 * stores lastLocation and posts the result on EventBus. init must run before requestLocation,
 * since client starts out null.
 */
package com.youku.meidian.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 封装了地理位置请求操作的Service类
 */
public final class LocationService {
	@SuppressWarnings("unused")
	private static LocationService instance;
	static LocationClient client = null;
	static BDLocation lastLocation;
	static boolean pending;
	private LocationReceiver listener = new LocationReceiver(this);

	/**
	 * @return LocationService的单例
	 */
	public static LocationService getInstance() {
		if (instance == null) {
			return new LocationService();
		} else {
			return instance;
		}
	}

	/**
	 * 请求地理位置信息，结果通过EventBus post {@link com.youku.meidian.event.LocationHolder}
	 */
	public static void requestLocation() {
		// Reset before the request so lastLocation can only hold a result that arrives after it;
		// LocationReceiver clears pending when a result arrives.
		pending = true;
		lastLocation = null;
		if (client.c()) {
			client.b();
		} else {
			client.d();
		}
	}

	/**
	 * Initial services
	 * 
	 * @param context
	 *            Application_context
	 */
	public final void init(Context context) {
		// Each call replaces the static client; the listener is registered and the options applied
		// before any request.
		client = new LocationClient(context);
		client.b(listener);
		LocationClientOption locationClientOpetion = new LocationClientOption();
		locationClientOpetion.a();
		locationClientOpetion.a("gcj02");
		locationClientOpetion.d("com.baidu.location.service_v2.9");
		locationClientOpetion.e();
		locationClientOpetion.b("all");
		locationClientOpetion.b();
		locationClientOpetion.c();
		locationClientOpetion.d();
		locationClientOpetion.f();
		locationClientOpetion.c("com.youku.paike");
		client.a(locationClientOpetion);
	}

	private LocationService() {
	}
}
