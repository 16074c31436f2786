package com.youku.analytics;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.youku.analytics.core.Logger2;
import com.youku.analytics.model.AppConfig;
import com.youku.analytics.storage.Utils;

import java.util.HashMap;

public final class Tracker {
	private static final SessionAgent client = new SessionAgent();

	public static void resetTimeout() {
		// Restores the session timeout to 30000 ms, that is 30 seconds.
		Config.sessionTimeoutMillis = 30000L;
	}

	public static void init(Context paramContext, String paramString1,
			String paramString2, String paramString3) {
		if (paramContext == null) {
			Logger2.error("context is null.");
		} else if (TextUtils.isEmpty(paramString1)) {
			Logger2.error("userAgent is null or empty.");
		} else {
			client.setUserAgent(paramContext.getApplicationContext(),
					paramString1);
		}

		// Checked separately so the app key is still set when the user agent is rejected.
		if (paramContext == null) {
			Logger2.error("context is null.");
		} else if (TextUtils.isEmpty(paramString2)) {
			Logger2.error("pid is null or empty.");
		} else {
			AppConfig.appKey = paramString2;
		}

		// Runs even when the checks above failed.
		client.setChannel(paramString3);
		client.initialize(paramContext);

		// Location updates are only requested when a location permission is granted
		SessionAgent agent = client;
		if (!Utils.hasPermission(paramContext,
				"android.permission.ACCESS_COARSE_LOCATION")
				&& !Utils.hasPermission(paramContext,
						"android.permission.ACCESS_FINE_LOCATION")) {
			Logger2.error("no location permission");
		} else {
			agent.locationManager = (LocationManager) paramContext
					.getSystemService("location");
			try {
				if (agent.locationListener != null) {
					// Network provider, with no minimum interval and a 500 metre minimum distance
					// between updates.
					agent.locationManager.requestLocationUpdates("network", 0L,
							500.0F, agent.locationListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void trackSession(Context paramContext, String paramString1,
			String paramString2, String paramString3,
			HashMap<String, String> paramHashMap) {
		if ((paramContext == null) || (TextUtils.isEmpty(paramString3))) {
			Logger2.error("param is null or empty");
		} else if (paramString3.length() > 32) {
			Logger2.error("session length exceed 32!");
		} else {
			paramContext = paramContext.getApplicationContext();
			long l = System.currentTimeMillis();
			// The caller's value replaces the leading characters of the timestamp string, so the
			// id keeps the timestamp string's length. With a 3-character value, the first 3
			// timestamp characters are dropped.
			String sessionId = paramString3 + Utils.timestampString(l)
					.substring(paramString3.length());
			String params = Utils.mapToString(paramHashMap);
			// Without a "refercode" key, the stored refer info keeps its previous value.
			if (paramHashMap != null && paramHashMap.containsKey("refercode")) {
				client.referInfo = params;
			}
			SessionEvent event = new SessionEvent(paramContext, sessionId, l,
					paramString1, paramString2, params);
			client.postAction(paramContext, event);
		}
	}

	public static void enableLogs(boolean paramBoolean) {
		Logger2.setEnabled(paramBoolean);
	}

	static BaseAgent getClient() {
		return client;
	}

	public static void setTestMode(boolean paramBoolean) {
		Config.useTestServer = paramBoolean;
	}

	public static void setDebugMode(boolean paramBoolean) {
		client.setDebugMode(paramBoolean);
	}
}
