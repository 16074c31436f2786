/*
 * Holds one session action and builds its JSON-writable form on demand: a base event labelled "A3"
 * with the context, session id and timestamp, wrapped in a targeted event carrying the category,
 * action and params.
 */
package com.youku.analytics;

import android.content.Context;

import com.youku.analytics.core.JsonWritable;
import com.youku.analytics.model.BaseEvent;
import com.youku.analytics.model.TargetedEvent;

final class SessionEvent implements JsonSourceProvider {
	final private String sessionId;
	final private String userId;
	final private long timestamp;
	final private String category;
	final private String action;
	final private String extra;
	final private String params;
	final private Context context;

	SessionEvent(Context context, String sessionId, long timestamp,
			String category, String action, String params) {
		this.context = context;
		this.sessionId = sessionId;
		// User id and extra are always null for events built here, so both events receive nulls
		// for them.
		this.userId = null;
		this.timestamp = timestamp;
		this.category = category;
		this.action = action;
		this.extra = null;
		this.params = params;
	}

	@Override
	public final JsonWritable getSource() {
		BaseEvent event = new BaseEvent(context, "A3", sessionId, userId,
				timestamp);
		return new TargetedEvent(event, this.category, this.action, this.extra,
				this.params);
	}
}
