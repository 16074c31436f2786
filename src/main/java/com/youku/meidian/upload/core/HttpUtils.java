/*
 * Wraps one lazily created OkHttp client for form GET and POST requests and raw multipart uploads,
 * plus MD5, CRC32, logging, JSON and IPv4 helpers. get, post and postMultipart each build the
 * shared client with a User-Agent header on first use when httpClient is null. cancelRequests
 * cancels the tagged multipart calls and drops the client, so the next request builds a new one.
 * Each request method runs synchronously on the calling thread and returns the body as a string,
 * or null when anything throws. Debug logs and stack traces appear only while
 * UploadUrls.uploadEnabled is true.
 */
package com.youku.meidian.upload.core;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.youku.meidian.MDApplication;
import com.youku.meidian.api.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpUtils {

	/**
	 * Null until the first request and again after cancelRequests; either state makes the next
	 * request rebuild it with the 10 s connect and 60 s read timeouts.
	 */
	private static volatile OkHttpClient httpClient = null;
	/**
	 * Attached only to postMultipart requests, so cancelRequests reaches uploads but not get or
	 * post calls.
	 */
	private static final Object requestTag = new Object();
	/**
	 * Built with the client and used as the whole header set of every request; it carries only
	 * MDApplication.userAgent.
	 */
	private static volatile Headers defaultHeaders;
	/**
	 * 百分比计算 <br>
	 */
	public static int percent(long target, long base) {
		// Multiplies base by 100 and divides by target in long arithmetic, so the fraction is
		// truncated before Math.round sees it: percent(3, 1) gives 100 / 3 = 33. A target of 0
		// throws ArithmeticException.
		return Math.round(base * 100 / target);
	}

	/**
	 * MD5摘要计算 <br>
	 */
	public static String fileMd5(String path) {
		String ret = "";
		if (TextUtils.isEmpty(path))
			return ret;
		File file = new File(path);
		if (!file.isFile())
			return ret;
		MessageDigest digest;
		// Reads the file in 1 KB chunks into the digest; an empty path, a path that is not a
		// regular file, or any exception leaves the result as the empty string.
		byte[] buffer = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			BigInteger bigInt = new BigInteger(1, digest.digest());
			// Reading the digest as a positive BigInteger and padding with %032x keeps leading
			// zero bytes, so the hex string is always 32 characters.
			ret = String.format("%032x", bigInt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * GET请求 <br>
	 */
	public static String get(String url, RequestParams params) {
		logDebug("http client get", url + "?" + params.encode());
		if (httpClient == null) {
			httpClient = new OkHttpClient();
			httpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
			httpClient.setReadTimeout(60L, TimeUnit.SECONDS);
			defaultHeaders = new Headers.Builder().add("User-Agent", MDApplication.userAgent).build();
		}
		Request request = null;
		String result = null;
		try {
			// Joins with & when the URL already has a query, otherwise with ?: url a?x=1 with
			// params y=2 gives a?x=1&y=2.
			String link = url + ((url.contains("?") ? "&" : "?") + params.encode());
			request = new Request.Builder().url(link).headers(defaultHeaders).build();
			result = httpClient.newCall(request).execute().body().string();
		} catch (Exception e) {
			// Any connect, read or body failure reaches the caller only as null.
			return null;
		}

		return result;
	}

	/**
	 * POST请求 <br>
	 */
	public static String post(String url, RequestParams params) {
		logDebug("http client post", url + "?" + params.encode());
		if (httpClient == null) {
			httpClient = new OkHttpClient();
			httpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
			httpClient.setReadTimeout(60L, TimeUnit.SECONDS);
			defaultHeaders = new Headers.Builder().add("User-Agent", MDApplication.userAgent).build();
		}
		Request request = null;
		String result = null;
		try {
			// The encoded params become a form-urlencoded body; a failure is swallowed and result
			// stays null.
			RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params.encode());
			request = new Request.Builder().post(body).url(url).headers(defaultHeaders).build();
			result = httpClient.newCall(request).execute().body().string();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * POST MULTIPART <br>
	 */
	public static String postMultipart(String url, byte[] data) {
		logDebug("http client post", url + ", data length " + data.length);
		if (httpClient == null) {
			httpClient = new OkHttpClient();
			httpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
			httpClient.setReadTimeout(60L, TimeUnit.SECONDS);
			defaultHeaders = new Headers.Builder().add("User-Agent", MDApplication.userAgent).build();
		}
		Request request = null;
		String result = null;
		try {
			RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), data);
			// This tag is what lets cancelRequests abort the upload from another thread.
			request = new Request.Builder().post(body).url(url).headers(defaultHeaders).tag(requestTag).build();
			result = httpClient.newCall(request).execute().body().string();
		} catch (Exception e) {
		}

		return result;
	}
	/**
	 * crc32校验值 <br>
	 */
	protected static String crc32Hex(byte[] buffer) {
		CRC32 crc32 = new CRC32();
		crc32.update(buffer);
		// Long.toHexString drops leading zeros, so a checksum of 0x0000ABCD becomes abcd rather
		// than eight digits.
		return Long.toHexString(crc32.getValue());
	}

	public static void cancelRequests() {
		if(httpClient!=null){
			httpClient.cancel(requestTag);
			// Dropping the reference makes the next request create a new client instead of reusing
			// this one.
			httpClient = null;
		}
	}
	
	public static void logError(Exception e) {
        if (UploadUrls.uploadEnabled) {
            e.printStackTrace();
        }
    }
	
	public static void logDebug(String tag, String msg) {
        if (UploadUrls.uploadEnabled) {
        	Log.d(tag, msg);
        }
    }
	
	
    /**
     * Returns null for an empty string or for text the parser rejects, so callers must check for
     * null.
     */
    public static JSONObject parseJson(String  jsonstr) {
          JSONObject jsondata = null;
          if(!TextUtils.isEmpty(jsonstr)){
              try {
            	  jsondata = new JSONObject(jsonstr);
              } catch (JSONException e) {
              }
          }
          return jsondata;
    }
    public static JSONObject errorJson(String error){
    	// error is a format string whose two %s slots receive the separators between type,
    	// description and code: net%sTimeout%s-1 becomes
    	// {'error':{'type':'net','description':'Timeout','code':-1}}. If the code part is not a
    	// valid JSON value, parseJson returns null.
    	String errorJson = "{'error':{'type':'"+String.format(error, "','description':'", "','code':")+"}}";
    	return parseJson(errorJson);
    }
    /**
     * 是否是ipv4地址(可带端口)
     */
    public static boolean isIpAddress(String ip){
    	String regex = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])(:\\d{1,5})?$";
		Pattern patt = Pattern.compile(regex);
    	return patt.matcher(ip).matches();
    }
}
