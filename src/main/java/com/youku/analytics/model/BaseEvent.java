/*
 * Builds the header fields shared by events when an instance is constructed, and writes them into
 * a JSONObject. The constructor reads network type, operator, SIM state and an optional location
 * through Utils. It copies network type and operator into AppConfig, and takes the next sequence
 * number from SessionAgent, so each instance consumes one counter value. ErrorEvent,
 * PayloadWrapper and TargetedEvent each embed a BaseEvent and call its writeTo to add these
 * fields.
 */
package com.youku.analytics.model;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.youku.analytics.Config;
import com.youku.analytics.SessionAgent;
import com.youku.analytics.core.JsonWritable;
import com.youku.analytics.storage.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本事件模型，携带了事件的基本信息。
 * 
 */
public final class BaseEvent implements JsonWritable {
	/**
	 * app Key
	 */
	protected String appKey;
	/**
	 * 会话ID
	 */
	protected String sessionId;
	/**
	 * 运营商
	 */
	private String operator;
	/**
	 * 网络类型
	 */
	private String networkType;
	/**
	 * Source key(渠道)
	 */
	private String sourceKey;
	/**
	 * 位置信息
	 */
	private LocationInfo location;
	/**
	 * 用户标识
	 */
	private String userId;
	/**
	 * 时间戳
	 */
	private long timestamp;
	/**
	 * SIM卡状态
	 */
	private boolean simReady;
	/**
	 * 序列号
	 */
	private int sequence;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param appKey
	 *            app Key
	 * @param sourceKey
	 *            渠道
	 * @param userId
	 *            用户标识
	 * @param timestamp
	 *            时间戳
	 */
	public BaseEvent(Context context, String appKey, String sourceKey,
			String userId, long timestamp) {
		this.appKey = appKey;
		this.sourceKey = sourceKey;
		this.userId = userId;
		sessionId = new StringBuilder().append(Utils.formatTime(timestamp))
				.append(Utils.sessionSuffix()).toString();
		this.timestamp = timestamp;
		// Location is sampled only when Config.sendEnabled is set; otherwise it stays null and no
		// "la"/"lo" keys are written.
		if (Config.sendEnabled) {
			Location location = Utils.getLastLocation();
			this.location = (location != null ? new LocationInfo(location)
					: null);
		}
		networkType = Utils.getNetworkType(context);
		operator = Utils.getOperator(context);
		simReady = Utils.hasSimCard(context);
		AppConfig.networkType = networkType;
		AppConfig.operator = operator;
		// The sequence is written as "n2", the field CacheManager.mergeBySequence orders by.
		sequence = SessionAgent.getInstance()
				.incrementCounter(context, timestamp);
	}

	/**
	 * 将数据写入json对象中
	 */
	@Override
	public void writeTo(JSONObject json) throws JSONException {
		json.put("t1", appKey);
		json.put("t2", sessionId);
		// "l" is always written; it is true only when a non-empty user id is also written as "u1".
		if (!TextUtils.isEmpty(userId)) {
			json.put("u1", userId);
			json.put("l", true);
		} else {
			json.put("l", false);
		}

		if (!TextUtils.isEmpty(operator)) {
			json.put("o", operator);
		}
		if (!TextUtils.isEmpty(networkType)) {
			json.put("n1", networkType);
		}
		json.put("s1", sourceKey);

		if (location != null) {
			location.writeTo(json);
		}
		json.put("n2", sequence);
		json.put("hs", simReady ? 1 : 0);// 1: has sim, 0: no sim card
	}

	@Override
	public boolean isValid() {
		// Only the source key decides validity; every other field may be empty.
		return !TextUtils.isEmpty(sourceKey);
	}
}
