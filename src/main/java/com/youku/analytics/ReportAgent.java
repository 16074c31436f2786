/*
 * Collects analytics actions in memory, keeps them in a cache file, uploads them over HTTP, and
 * keeps a per-day counter in a private file. Actions enter actionBuffer. flushActions folds the
 * buffer and the cached actions into one report and rewrites the cache, and it posts a ReportTask
 * to the worker thread when that report grows large. The task calls splitReports, which moves the
 * cache into normalBatch and overflowBatch by size and empties the cache, then calls postReport
 * for each batch. A delivered batch clears its field, and buildReport with power set merges any
 * batch still held back into the cache. The synchronized methods share the agent's monitor, which
 * guards the batch fields and the cache file against calls from other threads.
 */
package com.youku.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.youku.analytics.core.Logger2;
import com.youku.analytics.model.AppConfig;
import com.youku.analytics.model.DeviceInfo;
import com.youku.analytics.storage.CacheFileIO;
import com.youku.analytics.storage.CacheManager;
import com.youku.analytics.storage.Utils;

public class ReportAgent {
    /**
     * One day in milliseconds, 86,400,000. incrementCounter starts a new day once more than this
     * has passed since dayStart.
     */
    private static long ONE_DAY_MILLIS = 24*60*60*1000L;
    protected String channel;
    protected String userAgent;
    /**
     * Actions not yet written to the cache. buildReport drains them into each report and clears
     * the buffer.
     */
    protected JsonItemGroup actionBuffer = new JsonItemGroup();
    protected boolean debugMode;
    protected DeviceInfo headerData = new DeviceInfo();
    /**
     * Handler on the background thread started in the constructor. scheduleSend runs each
     * ReportTask here, so uploads posted that way run off the caller's thread.
     */
    protected Handler worker;
    /**
     * Local midnight, in epoch milliseconds, of the day that dailyCount belongs to. It is 0 until
     * it is read from or written to the counter file.
     */
    private long dayStart = 0;
    /**
     * Batch given to the main upload by splitReports. It stays set until postReport delivers it or
     * ReportTask writes it back to the cache, so a powered buildReport can fold it into the cache
     * if neither has happened.
     */
    volatile JSONObject normalBatch;
    /**
     * Same role as normalBatch, for the items that did not fit within Config.maxReportBytes.
     */
    volatile JSONObject overflowBatch;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Count for the day at dayStart. It is loaded lazily from the counter file while it is 0.
     */
    private int dailyCount;
    
    public ReportAgent(){
        // The thread must be started before getLooper is called. getLooper waits for the looper to
        // exist and returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread("AnalyticsAgent");
        handlerThread.start();
        worker = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns the "b" member, under which ReportTask puts the action batch, or null when the
     * object or that member is missing.
     */
    static JSONObject getDataObject(JSONObject paramJSONObject){
        JSONObject localObject = null;
        if (paramJSONObject != null)
            localObject = paramJSONObject.optJSONObject("b");
        return localObject;
    }

    /**
     * post report
     * 
     * @param context
     *            context
     * @param data
     *            report data
     * @return true is send success
     */
    final boolean postReport(Context context, JSONObject data,boolean power) {
        // Every early return below leaves the batch field set, so the caller treats the report as
        // unsent.
        boolean result = false;
        if (!Utils.isNetworkAvailable(context))
            return result;
        // host from the "urlConfig" setting, the path kept
        String url = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("urlConfig",
                Config.useTestServer ? "http://test.sdk.analytics.example/" : "http://sdk.analytics.example/")
                + "sdk/report/data.json";
        Logger2.debug("url:" + url);
        Logger2.info("send app report:" + data);
        BasicHttpParams params = new BasicHttpParams();
        // Waits up to 10 s to connect and 60 s between reads. Redirects are followed, and the form
        // is sent as UTF-8 over HTTP/1.1.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // merge parameter
        if (AppConfig.uuid == null || AppConfig.uuid.equals("null"))
            return false;
        else {
            // Reached only when AppConfig.uuid holds a value other than null or the text "null".
            // ReportTask sets it through fillDeviceInfo just before sending.
            List<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("p", AppConfig.pid));
            parameters.add(new BasicNameValuePair("g1", AppConfig.guid));
            parameters.add(new BasicNameValuePair("g2", AppConfig.uuid));
            // generator sign
            String sizeDt = String.valueOf(System.currentTimeMillis() / 1000);
            // Timestamp in whole seconds. The same string is sent as t and is also the input to
            // the key derivation below.
            parameters.add(new BasicNameValuePair("t", sizeDt));
            parameters.add(new BasicNameValuePair("v", AppConfig.sdkVersion));
            // The key is the 16 characters at offsets 8 to 23 of the digest text. The payload is
            // the report JSON, compressed and then encrypted. A null result aborts the send with
            // false.
            String token = Utils.md5(sizeDt);
            String sign = Utils.encrypt(token.substring(8, 24),
                    Utils.compress(data.toString().getBytes()));
            if (sign == null) {
                return false;
            }
            Logger2.info("s length:" + sign.getBytes().length / 1024.0f);
            // append parameter
            parameters.add(new BasicNameValuePair("s", sign));
            HttpEntity entity = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient(params);
                HttpPost httpPost = new HttpPost(url);
                // The user agent comes from setUserAgent, else from the value UserAgentSaver
                // stored, else a fixed placeholder. It is kept in the field after the first
                // lookup.
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = CacheManager.getHeader(context, "user_agent");
                    if (userAgent == null)
                        userAgent = "error agent";
                }
                httpPost.setHeader("User-Agent", userAgent);
                httpPost.setHeader("Connection", "close");
                httpPost.setEntity(new UrlEncodedFormEntity(parameters, "utf-8"));
                // write info
                if (debugMode) {
                    // Debug mode only: appends the timestamp, the user agent and the plain report
                    // JSON to a file at the root of external storage before sending.
                    StringBuilder logBuilder = new StringBuilder();
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    logBuilder.append(
                            dateFormat.format(
                                    new Date(System.currentTimeMillis())))
                            .append("\t")
                            .append((userAgent == null) ? "error when save"
                                    : userAgent).append("\t");
                    logBuilder.append(data.toString()).append("\n\n");
                    CacheFileIO.appendFile(
                            new File(Environment.getExternalStorageDirectory(),
                                    "AppAnalytics_Send"), logBuilder
                                    .toString());
                }
                // Blocking call on the worker thread. Network errors land in the catch below and
                // leave result false.
                HttpResponse response = httpClient.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                Logger2.error("StatusCode code:" + statusCode);
                entity = response.getEntity();
                // The body is parsed as JSON before the status check. A body that is not JSON
                // therefore ends in the catch, and the send counts as failed even with status 200.
                JSONObject resData = new JSONObject(
                                EntityUtils.toString(entity));
                Logger2.error("result:" + resData);
                // Status 403 counts as delivered, like 200, so that batch is dropped rather than
                // written back for retry. power picks which batch field is cleared.
                if ((statusCode == 200) || (statusCode == 403)) {
                    result = true;
                    if(power)
                        normalBatch = null;
                    else
                        overflowBatch = null;
                }

            } catch (Exception localClientProtocolException) {
                // Closes a streaming response body left open when a failure happens after the
                // response arrived, which releases the connection.
                try {
                    if ((entity != null) && (entity.isStreaming())) {
                        InputStream localInputStream = entity.getContent();
                        if (localInputStream != null) {
                            Logger2.debug("consume and close");
                            localInputStream.close();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                localClientProtocolException.printStackTrace();
                Logger2.error("send failed ：" + localClientProtocolException.toString());
            }
        }
        return result;
    }

    /**
     * build report from the stored actions and the action buffer, which is
     * cleared.
     * 
     * @param paramContext
     *            context
     * @return report data, if no report return null;
     * @throws JSONException
     */
    private synchronized JSONObject buildReport(Context paramContext, boolean power) throws JSONException {
        JSONObject data, action ;
        JSONArray actionItems;
        // Returns null without touching the cache when there is nothing new and, for a powered
        // build, no held batch either.
        if ((actionBuffer.size() <= 0)&&
                (!power || (normalBatch == null && overflowBatch == null))) {
            Logger2.info("No message to send");
            data = null;
        } else {
            // Cached actions are read before the buffer is drained. The merged list holds the
            // buffer's actions first and the cached ones after them.
            actionItems = JsonItemGroup.getItems(loadStoredActions(paramContext));
            if (!actionBuffer.isValid())
                Logger2.error("Error in action data.");
            action = actionBuffer.toJsonObject();
            // Once the buffer is cleared, these actions exist only in the returned report, so
            // flushActions must write it to keep them.
            actionBuffer.clear();
            JSONArray actions = JsonItemGroup.getItems(action);
            // merge
            if((actionItems==null)||(actions==null)){
                if(actionItems!=null)
                    actions = actionItems;
            }else{
                for(int i=0;i<actionItems.length();i++)
                    actions.put(actionItems.get(i));
            }
            
            // With power set, held batches are added back. Overflow items follow the normal items,
            // and CacheManager.mergeBySequence then combines them with the actions.
            if (power) {
                JSONArray powerArray = JsonItemGroup.getItems(normalBatch);
                JSONArray overflowArray = JsonItemGroup.getItems(overflowBatch);
                // merge batch
                if ((overflowArray != null)&& (overflowArray.length() > 0)) {
                    if(powerArray == null)
                        powerArray = new JSONArray();
                    for (int i = 0; i < overflowArray.length(); i++)
                        powerArray.put(overflowArray.get(i));
                }
                // merge batch
                if ((powerArray != null)&&(powerArray.length()>0)){
                    if(actions == null)
                        actions = powerArray;
                    else{
                        JSONArray mergeArray = CacheManager.mergeBySequence(powerArray,actions);
                        actions = mergeArray;
                    }
                }
            }
            // An empty merged list gives null, so flushActions writes nothing.
            if ((actions!=null)&&(actions.length()>0)) {
                data = new JSONObject();
                JsonItemGroup.putItems(data, actions);
            }else
                data = null;
        }
        return data;
    }

    /**
     * load counter from file.
     * 
     * @param context
     *            context
     * @return counter value
     */
    private int loadCounter(Context context) {
        // The counter file holds one long, the day start, followed by one int, the count. A
        // missing file returns 0 and leaves dayStart unchanged. A file cut off after the long
        // returns 0 with dayStart already set.
        FileInputStream fis = null;
        DataInputStream dis = null;
        int number = 0;
        try {
            fis = context
                    .openFileInput(CacheManager.getCounterFileName(context));
            dis = new DataInputStream(fis);
            dayStart = dis.readLong();
            number = dis.readInt();
            Logger2.error("read mDay:" + dayStart + " , number:" + number);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dis != null)
                    dis.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    /**
     * 把一批action item拆分成两批
     * 
     * @return null if cache file invalid; Array[0] is for send now,Array[1] is
     *         overflow;
     */
    final synchronized ArrayList<JSONObject> splitReports(Context paramContext) {
        // Splits the cached actions by running byte total. Items go to the normal batch while the
        // sum stays within Config.maxReportBytes (102,400). The item that crosses the limit, and
        // every item after it, goes to overflow, even small ones. For items of 40,000, 40,000,
        // 30,000 and 10,000 bytes, the totals 40,000 and 80,000 stay normal, while 110,000 and
        // 120,000 overflow.
        JSONArray normalActions = null, overflowActions = null;
        ArrayList<JSONObject> batchArray = null;
        int totalLength = 0;
        JSONObject actionsData = loadStoredActions(paramContext);
        JSONArray actions = JsonItemGroup.getItems(actionsData);
        if ((actions != null) && (actions.length() > 0)) {
            // 遍历所有action
            normalActions = new JSONArray();
            for (int i = 0; i < actions.length(); i++) {
                JSONObject actionJson = actions.optJSONObject(i);
                if (actionJson != null) {
                    totalLength += actionJson.toString().getBytes().length;
                    // 判断是否超出单次上传限制
                    if (totalLength > Config.maxReportBytes) {
                        if (overflowActions == null) {
                            Logger2.error("length=" + totalLength + " > "
                                    + Config.maxReportBytes);
                            overflowActions = new JSONArray();
                        }
                        // 超出的组成新的json
                        overflowActions.put(actionJson);
                    } else
                        normalActions.put(actionJson);
                }
            }

            // The list holds the normal batch first, when it has items, then the overflow batch.
            // If the very first item exceeds the limit, only the overflow batch is present, at
            // index 0. The list is empty when every item is null. The method returns null when the
            // cache has no actions.
            batchArray = new ArrayList<>();

            if (normalActions.length() > 0) {
                JSONObject normalJson = new JSONObject();
                JsonItemGroup.putItems(normalJson, normalActions);
                normalBatch = normalJson;
                batchArray.add(normalJson);
            }
            if (overflowActions != null && overflowActions.length() > 0) {
                JSONObject overflowJson = new JSONObject();
                JsonItemGroup.putItems(overflowJson, overflowActions);
                overflowBatch = overflowJson;
                batchArray.add(overflowJson);
            }
            // The cache is emptied once the batches are held in normalBatch and overflowBatch.
            // ReportTask writes failed batches back.
            CacheManager.clearCache(paramContext);
        }
        return batchArray;
    }

    /**
     * load stored actions from cache file
     * 
     * @return if cache valid return data;other return null;
     */
    private synchronized JSONObject loadStoredActions(Context context) {
        // Calls Utils.prepare before reading. An empty object is treated like a missing cache and
        // gives null.
        Utils.prepare(context);
        JSONObject data = CacheManager.readCache(context);
        if (data == null || data.length() == 0) {
            return null;
        }
        return data;
    }

    /**
     * increase the counter of the current day and save it to file
     * @return the counter value
     */
    public final synchronized int incrementCounter(Context context,
            long currentDt) {
        FileOutputStream fos = null;
        DataOutputStream dos = null;
        // Loaded only while the in-memory count is 0. Loading also reads dayStart from the file.
        if (dailyCount == 0)
            dailyCount = loadCounter(context);
        try {
            String counterFile = CacheManager.getCounterFileName(context);
            // MODE_PRIVATE truncates the file, so each call rewrites both the day start and the
            // count.
            fos = context.openFileOutput(counterFile, Context.MODE_PRIVATE);
            if (fos != null) {
                dos = new DataOutputStream(fos);
                // A new day starts when no day is known, when more than 86,400,000 ms have passed,
                // or when the clock went back. For example, with dayStart at midnight and
                // currentDt 25 hours later, dayStart resets to midnight of currentDt's local day
                // and the count to 0, so this call returns 1. Exactly 24 hours later does not
                // reset.
                if (dayStart == 0 || currentDt - dayStart > ONE_DAY_MILLIS || currentDt < dayStart) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentDt);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    dayStart = calendar.getTimeInMillis();
                    dailyCount = 0;
                    Logger2.error("write day:" + dayStart);
                    Logger2.error("write day:" + new Date(dayStart));
                }
                dailyCount++;
                dos.writeLong(dayStart);
                dos.writeInt(dailyCount);
                Logger2.info("write counter: " + dailyCount);
                dos.flush();
                dos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null)
                    dos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dailyCount;
    }

    /**
     * Uploads run on the worker thread in call order. Each posted task sends whatever the cache
     * holds when it runs.
     */
    protected final void scheduleSend(Context context) {
        worker.post(new ReportTask(this, context));
    }

    /**
     * With flush true, buildReport adds the held batches and the size check is skipped. With flush
     * false, a report at or over maxCacheBytes times cachePercentage (204,800 × 0.6 = 122,880
     * characters) also schedules an upload.
     */
    protected final synchronized void flushActions(Context context, boolean flush) {
        JSONObject report = null;
        try {
            report = buildReport(context, flush);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (report != null) {
            // Rewrites the cache with the whole report, which already includes the earlier cached
            // actions.
            CacheManager.writeCache(context, report, debugMode);
            if ((!flush)
                    && (report.toString().length()) >= Config.maxCacheBytes
                            * Config.cachePercentage) {
                Logger2.error("Beyond CACHE_PERSENTAGE "
                        + Config.cachePercentage + "  send report");
                scheduleSend(context);
            }
        }
    }

    public final void setDebugMode(boolean paramBoolean) {
        this.debugMode = paramBoolean;
    }

    /**
     * Refreshes the shared static AppConfig fields before each upload. postReport reads its form
     * values from AppConfig, and the uuid set here decides whether it sends at all.
     */
    protected final void fillDeviceInfo(Context context) {
        AppConfig.brand = Utils.normalize(Build.BRAND);
        AppConfig.channel = channel;
        AppConfig.model = Utils.normalize(Build.MODEL);
        AppConfig.appVersion = Utils.getAppVersion(context);
        AppConfig.osVersion = Build.VERSION.RELEASE;
        AppConfig.resolution = Utils.getResolution(context);
        AppConfig.carrier = Utils.getCarrier(context);
        AppConfig.networkType = Utils.getNetworkType(context);
        AppConfig.macAddress = Utils.normalize(Utils.getMacAddress(context));
        AppConfig.imei = Utils.getImei(context);
        AppConfig.guid = Utils.getGuid(context);
        AppConfig.imsi = Utils.getImsi(context);
        AppConfig.uuid = Utils.getUuid(context);
        AppConfig.language = Utils.getLanguage(context);
        AppConfig.timeZone = Utils.getTimeZone(context);
        AppConfig.appName = Utils.getAppName(context);
        AppConfig.packageName = Utils.getPackageName(context);
        AppConfig.androidId = Utils.getAndroidId(context);
    }
}
