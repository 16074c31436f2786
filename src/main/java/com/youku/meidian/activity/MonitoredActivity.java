/*
 * Keeps a list of ActivityCallback listeners and tells each of them after its own start, stop and
 * destroy steps have run.
 */
package com.youku.meidian.activity;

import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends BaseActivity {

	private final ArrayList<ActivityCallback> listeners =
			new ArrayList<ActivityCallback>();

	public MonitoredActivity() {
	}

	public final void addListener(ActivityCallback listener) {

		// Adding the same listener twice keeps a single entry, so it is called once per event.
		if ( ! listeners.contains(listener) ) {
			listeners.add(listener);
		}
	}

	public final void removeListener(ActivityCallback listener) {

		listeners.remove(listener);
	}

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		for (ActivityCallback listener : listeners) {
		}
	}

	@Override
	public void onDestroy() {

		// Listeners hear of each event only after the parent step has run.
		super.onDestroy();

		for (ActivityCallback listener : listeners) {
			listener.onActivityDestroyed();
		}
	}

	@Override protected void onStart() {

		super.onStart();

		for (ActivityCallback listener : listeners) {
			listener.onActivityStarted();
		}
	}

	@Override protected void onStop() {

		super.onStop();

		for (ActivityCallback listener : listeners) {
			listener.onActivityStopped();
		}
	}

}
