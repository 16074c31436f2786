/*
 * Fetches play-URL data for one video URL in the background and reports the outcome through its
 * UrlCallback on the main thread. doInBackground reads the response body through VideoApi.
 * onPostExecute decodes it as a JsonResult and, on error 0, decodes results into UrlData and
 * stores it in PlayerUtils.urlCache. The task clears its entry in PlayerUtils.pendingTasks on
 * every path, which lets fetchPlayUrl start a new request for the same URL later.
 */
package com.youku.meidian.util;

import android.os.AsyncTask;

import com.squareup.okhttp.Response;
import com.youku.meidian.api.RequestListener.JsonResult;
import com.youku.meidian.api.VideoApi;

import java.io.IOException;

final class PlayUrlTask extends AsyncTask<String, Void, String> {
    private UrlCallback listener;
    /**
     * Kept from doInBackground so onPostExecute keys the cache and the pending map by the same
     * URL.
     */
    private String url;

    public void setListener(UrlCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        url = params[0];
        Response response = new VideoApi().requestVideoDownload(url);
        String data = null;
        if (response != null) {
            try {
                data = response.body().string();
            } catch (IOException ignored) {
            } finally {
                try {
                    // The body is closed whether or not reading succeeded; a null response skips
                    // both and yields null.
                    response.body().close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(String result) {
        JsonResult decodedResult;
        if (result != null) {
            try {
                decodedResult = PlayerUtils.jsonParser.fromJson(result, JsonResult.class);
                if (decodedResult.error == 0) {
                	UrlData data = PlayerUtils.jsonParser.fromJson(decodedResult.results, UrlData.class);
                    // Data is cached only while the URL is still pending; otherwise control leaves
                    // the try and the callback gets -1.
                    if (PlayerUtils.pendingTasks.containsKey(url)) {
                        PlayerUtils.urlCache.put(url, data);
                        // onSuccess and onError run before finally removes the pending entry, so a
                        // fetchPlayUrl call for the same URL from inside the callback only swaps
                        // this task's listener and starts nothing.
                        listener.onSuccess();
                        return;
                    }
                } else {
                    listener.onError(decodedResult.error);
                    return;
                }
            } catch (Exception e) {
                // Any decode failure, including a null decodedResult or results, ends with error
                // -1.
                if (PlayerUtils.pendingTasks.containsKey(url)) {
                    PlayerUtils.pendingTasks.remove(url);
                }
                listener.onError(-1);
                return;
            } finally {
                if (PlayerUtils.pendingTasks.containsKey(url)) {
                    PlayerUtils.pendingTasks.remove(url);
                }
            }
        }
        // No result, or the request is no longer pending
        if (PlayerUtils.pendingTasks.containsKey(url)) {
            PlayerUtils.pendingTasks.remove(url);
        }
        listener.onError(-1);
    }
}
