/*
 * Keeps a 30-minute in-memory cache of decoded play-URL data keyed by source URL and merges
 * concurrent fetches of one URL. fetchPlayUrl registers a PlayUrlTask in pendingTasks and runs it
 * on the thread pool. The task fills urlCache and removes its pending entry, after which
 * getCachedPlayUrl turns the entry into a play URL through UrlData.getPlayUrl. Both maps are plain
 * HashMaps with no locking, shared by these methods and PlayUrlTask.onPostExecute.
 */
package com.youku.meidian.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.json.JsonMapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class PlayerUtils {
	
	static HashMap<String, UrlData> urlCache = new HashMap<String,UrlData>();
	/**
	 * Values are weak references; when get() returns null, fetchPlayUrl neither starts a task nor
	 * sets a listener, because the key is still present.
	 */
	static HashMap<String, WeakReference<PlayUrlTask>> pendingTasks = new HashMap<String,WeakReference<PlayUrlTask>>();
	static JsonMapper jsonParser = new JsonMapper();
	
    public static String getCachedPlayUrl(String url) {
    	boolean hasCache = false;
        // 判断缓存
    	if(TextUtils.isEmpty(url)){
    		hasCache = false;
    	} else if(urlCache.containsKey(url)){
    		UrlData data = urlCache.get(url);
    		if(data==null){
    			urlCache.remove(url);
    			hasCache = false;
    		} else {
    			long last = System.currentTimeMillis() - data.timestamp;
    			// 60 * 1000 * 30 is 1,800,000 ms, so entries older than 30 minutes are evicted on
    			// lookup.
    			if(last > 60*1000*30){
    				urlCache.remove(url);
    				hasCache = false;
    			} else {
    				// Null, expired and empty-url entries are removed when looked up, so a later
    				// fetch can refill them.
    				if(TextUtils.isEmpty(data.url)){
    					urlCache.remove(url);
    					hasCache = false;
    				} else {
    					hasCache = true;
    				}
    			}
    		}
    	} else {
    		hasCache = false;
    	}

        // getPlayUrl builds a new ep parameter on each call; the final string is not cached.
        return hasCache ? urlCache.get(url).getPlayUrl() : null;
    }

    public static void fetchPlayUrl(String url, UrlCallback cb) {
        // Only the first caller for a URL starts a task; later callers replace its listener, so
        // only the latest callback is notified.
        if (!pendingTasks.containsKey(url)) {
            PlayUrlTask task = new PlayUrlTask();
            WeakReference<PlayUrlTask> weakRef = new WeakReference<PlayUrlTask>(task);
            pendingTasks.put(url, weakRef);
            task.setListener(cb);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
        } else {
            PlayUrlTask task = pendingTasks.get(url).get();
            if (task != null) {
                task.setListener(cb);
            }
        }
    }
    
}
