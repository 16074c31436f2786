package com.youku.meidian.util;

import org.json.JSONObject;

/**
 * Reads the envelope of an API reply: {"error": 0, "results": ..., "complete": ...}.
 */
public final class ResponseChecker {

    /** The reply is JSON and reports no error. */
    public static boolean isSuccess(String json) {
        try {
            return new JSONObject(json).optInt("error", 0) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** A successful reply that carries results. */
    public static boolean isValid(String json) {
        try {
            JSONObject reply = new JSONObject(json);
            return reply.optInt("error", 0) == 0 && reply.has("results") && !reply.isNull("results");
        } catch (Exception e) {
            return false;
        }
    }
}
