/*
 * Holds the relative path of the device-collection endpoint and builds a form parameter map for
 * it. getCollectApiParams puts the given value under "token" and every other field as an empty
 * string.
 */
package com.youku.pushsdk.network;

import java.util.HashMap;

public class NetworkUtil {
	/**
	 * Relative path starting with "/", so a host and scheme must be prepended to form a full URL.
	 */
	public static final String COLLECT_API_URL = "/collect-api/v1/guid_devices";
	
	/**
	 * Returns a new map on each call with 16 keys. Only "token" has content; callers must
	 * overwrite the rest.
	 */
	public static HashMap<String, String> getCollectApiParams(String str_uuid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", str_uuid);
		params.put("app", "");
		params.put("pid", "");
		params.put("platform", "");
		params.put("version", "");
		params.put("gdid", "");
		params.put("guid", "");
		params.put("ouid", "");
		params.put("vdid", "");
		params.put("action", "");
		params.put("user_id", "");
		params.put("ip", "");
		params.put("latitude", "");
		params.put("longitude", "");
		params.put("status", "");
		params.put("payload_type", "");
		return params;
	}
}
