/*
 * Sends one form-encoded HTTP POST off the main thread and reports the outcome to a callback. The
 * constructor keeps the request (URL and parameter map) and an INetworkResult. execute() starts
 * the AsyncTask, doInBackground runs doPost on a worker thread, and onPostExecute then picks
 * success or fail on the UI thread. doPost and onPostExecute share the responseStatus field.
 * AsyncTask runs onPostExecute only after doInBackground returns, so the flag it reads belongs to
 * that request. An AsyncTask can run only once, so each request needs a new instance.
 */
package com.youku.pushsdk.network;

import android.os.AsyncTask;

import com.youku.pushsdk.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetworkManager extends AsyncTask<Void, Void, String> {
	private final static String TAG = NetworkManager.class.getSimpleName();
	/**
	 * Both timeouts are 10 * 1000 = 10000 ms: ten seconds to connect and ten seconds of silence
	 * while reading.
	 */
	private final static int CONN_TIMEOUT = 10 * 1000;
	private final static int SO_TIMEOUT = 10 * 1000;
	
	private INetworkResult executeResult;
	private RequestInfo requestInfo;
	/**
	 * Written by doPost on the worker thread and read in onPostExecute. It is true only for status
	 * code exactly 200, so other 2xx codes are reported as failures.
	 */
	private boolean responseStatus; // 200: true, failure: false
	
	public NetworkManager(RequestInfo requestInfo, INetworkResult executeResult) {
		this.requestInfo = requestInfo;
		this.executeResult = executeResult;
	}

	/**
	 * Copies each map entry into a name/value pair for UrlEncodedFormEntity. Order follows HashMap
	 * iteration, so field order in the body is not fixed. An empty map gives an empty body.
	 */
	private List<NameValuePair> getPostPatternParams(HashMap<String, String> maps) {        
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        Iterator<Map.Entry<String, String>> iter =  maps.entrySet().iterator();
        
        while (iter.hasNext()) {
        	Map.Entry<String, String> entry = iter.next();
        	nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        
		return nvps;
	}

	/**
	 * Returns the response body when the status is 200, otherwise a text describing the failure.
	 * Each call builds a new DefaultHttpClient carrying the two timeouts.
	 */
	private String doPost() {
		String result;
		try {
			List<NameValuePair> nvps = getPostPatternParams(requestInfo.getParams());
			HttpPost httpPost = new HttpPost(requestInfo.getUrl());
			// Encodes the parameters as UTF-8 form data; for example {"token": "a b"} becomes the
			// body token=a+b.
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			BasicHttpParams mBasicHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(mBasicHttpParams, CONN_TIMEOUT);
			HttpConnectionParams.setSoTimeout(mBasicHttpParams, SO_TIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(mBasicHttpParams);
			HttpResponse response = httpClient.execute(httpPost);
			// Any status other than 200, such as 404, hands the status line text (for example
			// "HTTP/1.1 404 Not Found") to fail.
			if (response.getStatusLine().getStatusCode() == 200) {
				responseStatus = true;
				result = EntityUtils.toString(response.getEntity());
			} else {
				responseStatus = false;
				result = response.getStatusLine().toString();
				Logger.e(TAG, result);
			}
		} catch (UnsupportedEncodingException e) {
			// Each catch turns the exception into its toString text, so the caller gets fail(...)
			// instead of the task ending without a result.
			responseStatus = false;
			result = e.toString();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			responseStatus = false;
			result = e.toString();
			e.printStackTrace();
		} catch (IOException e) {
			responseStatus = false;
			result = e.toString();
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return doPost();
	}
	
	/**
	 * Starts the task with no arguments through AsyncTask's varargs execute. AsyncTask requires
	 * this to be called on the main thread.
	 */
	public void execute() {
		super.execute();
	}

	/**
	 * Runs on the UI thread after doPost has set responseStatus, so the callback always matches
	 * the request just made.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (responseStatus) {
			executeResult.success(result);
		} else {
			executeResult.fail(result);
		}
		super.onPostExecute(result);
	}
}
