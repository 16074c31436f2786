/*
 * Manages the per-process event cache file and related SharedPreferences. mergeAndWriteCache reads
 * the stored object, appends the new "a" items after the stored ones, and hands the result to
 * writeCache. writeCache trims the "a" array to Config.maxCacheBytes, optionally appends a
 * timestamped copy to a log file, and overwrites the cache file through CacheFileIO. Each process
 * derives its own cache and counter file names from its process name. The cache methods are static
 * synchronized, so they serialize on the class within one process.
 */
package com.youku.analytics.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.youku.analytics.Config;
import com.youku.analytics.JsonItemGroup;
import com.youku.analytics.core.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存数据管理工具类，提供了供于缓存管理的一系列接口。
 * <p>
 * 维护了磁盘的缓存功能，以及和缓存相关的读取和清理动作。
 * 
 */
public final class CacheManager {
    private static SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * SharedPreferences保存用户运行状态
     */
    public static SharedPreferences getStatePreferences(Context context) {
        return context.getSharedPreferences("analytics_agent_state_"
                + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 获取header, SharedPreferences保存用户头部信息
     */
    public static String getHeader(Context context, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences(
                "analytics_agent_header_", Context.MODE_PRIVATE);
        // Headers are stored per app key in one shared preferences file; an unknown key yields "".
        return prefs.getString(appKey, "");
    }

    /**
     * 将缓存数据写入磁盘文件
     * 
     * @param context
     *            上下文
     * @param json
     *            缓存数据
     * @param log
     *            是否同时追加写入应用私有目录的日志文件
     */
    public static synchronized void writeCache(Context context,
            JSONObject json, boolean log) {
        if (json != null) {
            Logger2.info("cached when write:" + Utils.formatForLog(json.toString()));
            // Size is measured in bytes of the default-charset encoding of the whole serialized
            // object.
            if (json.toString().getBytes().length > Config.maxCacheBytes) {
                Logger2.warn("Cache size exceeded,eliminate excess");
                // Only the "a" array survives trimming; any other top-level keys are dropped.
                json = trimToLimit(json);
            }
            File cacheFile = context.getFileStreamPath(getCacheFileName(context));
            if (log) {
                appendToLog(context, json);
            }
            if (CacheFileIO.writeFile(cacheFile, json.toString())) {
                Logger2.info("save json:" + json);
                Logger2.info("cache buffer success:" + Utils.formatForLog(json.toString()));
            }
        }
    }

    /**
     * 附加在应用私有目录的log中
     */
    private static void appendToLog(Context context, JSONObject json) {
        StringBuilder contentLog = new StringBuilder();
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        contentLog.append(formatter.format(new Date(System.currentTimeMillis())));
        contentLog.append("\t").append(json.toString()).append("\n\n");
        // The log sits in the app's private files directory and is appended through
        // CacheFileIO.appendFile, which restarts it past 2 MB.
        File logFile = context.getFileStreamPath("YoukuAnalytics_Save");
        CacheFileIO.appendFile(logFile, contentLog.toString());
    }

    /**
     * 从磁盘文件中读取缓存数据，如果出错返回空；内容无法解析时删除缓存。
     */
    public static synchronized JSONObject readCache(Context context) {
        String cache = CacheFileIO.readFile(context
                .getFileStreamPath(getCacheFileName(context)));
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject obj = new JSONObject(cache);
                // An empty object is reported as null, like a missing file; unparsable content
                // deletes the cache file so it is not read again.
                if (obj.length() != 0) {
                    return obj;
                }
            } catch (JSONException e) {
                clearCache(context);
                e.printStackTrace();
            }
        }
        return null;

    }

    private static JSONObject trimToLimit(JSONObject json) {
        JSONArray events = new JSONArray();
        JSONArray trim = JsonItemGroup.getItems(json);
        if (trim != null) {
            int size = 0;
            // Keeps items from the front while the running byte total stays within the limit, and
            // stops at the first item that would exceed it. With a 1000-byte limit and items of
            // 400, 400 and 300 bytes, the first two (800) are kept and the third (1100) ends the
            // loop. Non-object entries are skipped without being counted.
            for (int i = 0; i < trim.length(); i++) {
                JSONObject data = trim.optJSONObject(i);
                if (data != null) {
                    byte[] bytes = data.toString().getBytes();
                    size += bytes.length;
                    if (size <= Config.maxCacheBytes) {
                        events.put(data);
                    } else {
                        break;
                    }
                }
            }
            JSONObject parser = new JSONObject();
            JsonItemGroup.putItems(parser, events);
            return parser;
        }

        // Without a non-empty "a" array there is nothing to trim, and null is returned.
        return null;
    }

    /**
     * 将新事件合并到缓存的事件队列后写入缓存
     */
    public static synchronized void mergeAndWriteCache(Context context,
            JSONObject json, boolean log) {
        // merge
        if (json != null) {
            try {
                Utils.prepare(context);
                JSONObject cached = readCache(context);
                JSONArray orig = null;

                JSONArray tobeMerged = null;
                // Items merge only when both the cache and the new object carry a non-empty "a"
                // array; stored items stay in front, so cached [A, B] plus new [C] becomes [A, B,
                // C]. Otherwise the new object is written as is and replaces the file.
                if (cached != null && cached.length() > 0) {
                    orig = JsonItemGroup.getItems(cached);// cached items
                    tobeMerged = JsonItemGroup.getItems(json);// new items
                    if (orig == null || tobeMerged == null) {
                        // do nothing
                    } else {
                        for (int i = 0; i < tobeMerged.length(); i++) {
                            orig.put(tobeMerged.get(i));
                        }
                        JSONObject ret = new JSONObject();
                        JsonItemGroup.putItems(ret, orig);
                        // The merged object carries only "a"; other keys from either side are not
                        // copied.
                        json = ret;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This also runs after a JSONException, writing whatever json holds at that point.
        writeCache(context, json, log);
    }

    /**
     * 保存header
     */
    public static void setHeader(Context context, String appKey, String val) {
        SharedPreferences prefs = context.getSharedPreferences(
                "analytics_agent_header_", Context.MODE_PRIVATE);
        // commit writes synchronously and blocks until the preferences are stored.
        prefs.edit().putString(appKey, val).commit();
    }

    /**
     * 清空缓存
     */
    public static synchronized void clearCache(Context context) {
        context.deleteFile(getCacheFileName(context));
    }

    /**
     * 获取计数器文件名称
     */
    public static String getCounterFileName(Context context) {
        String processName = Utils.getProcessName(context);

        // Only a secondary process gets its own name: for package "pkg" and process "pkg:remote"
        // the file is "counter_pkg.remote". The main process, or an unknown process name, uses
        // "counter".
        if (!TextUtils.isEmpty(processName)
                && !context.getPackageName().equalsIgnoreCase(processName)) {
            return "counter_" + processName.replace(':', '.');
        } else {
            return "counter";
        }
    }

    /**
     * 获取对应进程的缓存文件名称
     */
    private static String getCacheFileName(Context context) {
        String processName = Utils.getProcessName(context);
        // The same rule as the counter name applies, so "pkg:remote" caches to
        // "analytics_agent_cache_pkg.remote" and the main process to "analytics_agent_cache_pkg".
        if (!TextUtils.isEmpty(processName)
                && !context.getPackageName().equalsIgnoreCase(processName)) {
            return "analytics_agent_cache_"
                    + processName.replace(':', '.');
        } else {
            return "analytics_agent_cache_" + context.getPackageName();
        }
    }

    /**
     * 按序号"n2"合并：cacheArray整体插入到serverArray中第一个"n2"小于cacheArray首项"n2"的元素之前，
     * 没有这样的元素时追加到末尾。任一参数为null或cacheArray为空时返回null。
     */
    public static JSONArray mergeBySequence(JSONArray cacheArray,
                                            JSONArray serverArray) throws JSONException {
        JSONArray finalArray = null;
        JSONObject firstJO;
        int firstOpenInCache;
        JSONObject tmpJO;
        int tmp;
        boolean inserted;
        if (cacheArray != null && serverArray != null && cacheArray.length() > 0) {
            firstJO = cacheArray.getJSONObject(0);
            if (firstJO != null) {
                // Only the first cached item's "n2" is compared; optInt yields 0 when the key is
                // missing.
                firstOpenInCache = firstJO.optInt("n2");
                finalArray = new JSONArray();
                inserted = false;
                for (int j = 0; j < serverArray.length(); j++) {
                    tmpJO = serverArray.getJSONObject(j);
                    tmp = tmpJO.optInt("n2");
                    // The cached block goes in before the first server item with a smaller "n2".
                    // With a first cached n2 of 5 and server n2 values 9, 7, 3, 1, the result is
                    // 9, 7, the cached items, then 3, 1.
                    if (tmpJO != null && !inserted && tmp < firstOpenInCache) {
                        for (int i = 0; i < cacheArray.length(); i++) {
                            finalArray.put(cacheArray.get(i));
                        }
                        inserted = true;
                    }
                    finalArray.put(serverArray.get(j));
                }
                // If no server item is smaller, or the server array is empty, the cached items are
                // appended at the end.
                if (!inserted) {
                    for (int i = 0; i < cacheArray.length(); i++) {
                        finalArray.put(cacheArray.get(i));
                    }
                }

            }

        }
        return finalArray;
    }
}
