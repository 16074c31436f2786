/*
 * Wraps three OkHttp clients behind a lazily created singleton: a main client with a disk cache
 * and cookies for API calls and uploads, and two clients limited to 2 concurrent requests each,
 * used for downloads. Every request carries the same User-Agent header and is tagged with its URL,
 * which is what cancel looks up. A static set of in-flight download URLs, filled by buildRequest
 * and emptied by removeActiveUrl or cancel, stops the same URL from being downloaded twice at
 * once. Synchronous calls return null on IOException; asynchronous ones report through the given
 * Callback.
 */
package com.youku.meidian.api;

import android.text.TextUtils;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.youku.meidian.MDApplication;
import com.youku.meidian.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built client
     * to other threads.
     */
    static volatile ApiClient instance = null;
    /**
     * Shared by all callers; a URL stays here from buildRequest until removeActiveUrl or cancel
     * drops it, and while it is present any new download of it is refused.
     */
    private static HashSet<String> activeUrls = new HashSet<String>();

    private OkHttpClient client, uploadClient, downloadClient;
    private Headers headers;

    /**
     * Only ever passed to setMaxRequests: 50 for client's dispatcher, while the next two fields
     * give 2 for uploadClient and 2 for downloadClient.
     */
    private final int connectionPoolSize = 50;
    private final int maxIdleConnections = 2;
    private final int maxKeepAlive = 2;
    /**
     * Maximum size in bytes of the response cache kept under cacheDir/data.
     */
    private long cacheSize = Integer.MAX_VALUE;

	private ApiClient() {
        this.client = new OkHttpClient();
        Dispatcher connectionPool = new Dispatcher();
        connectionPool.setMaxRequests(this.connectionPoolSize);
        this.client.setDispatcher(connectionPool);
        this.client.setConnectTimeout(20L, TimeUnit.SECONDS);
        this.client.setReadTimeout(20L, TimeUnit.SECONDS);
        File file = new File(MDApplication.cacheDir, "data");
        // If the disk cache cannot be initialized, the IOException is logged and client works with
        // no cache; the other settings are unaffected.
        try {
            Cache cache = new Cache(file, this.cacheSize);
            cache.initialize();
            this.client.setCache(cache);
        } catch (IOException e) {
            Logger2.warning(e);
        }
        // An in-memory CookieManager carries cookies from one call on client to the next, and only
        // on client.
        this.client.setCookieHandler(new CookieManager());
        this.uploadClient = new OkHttpClient();
        Dispatcher uploadConnectionPool = new Dispatcher();
        uploadConnectionPool.setMaxRequests(this.maxIdleConnections);
        this.uploadClient.setDispatcher(uploadConnectionPool);
        this.uploadClient.setConnectTimeout(20L, TimeUnit.SECONDS);
        this.uploadClient.setReadTimeout(20L, TimeUnit.SECONDS);
        this.downloadClient = new OkHttpClient();
        Dispatcher downloadConnectionPool = new Dispatcher();
        downloadConnectionPool.setMaxRequests(this.maxKeepAlive);
        this.downloadClient.setDispatcher(downloadConnectionPool);
        this.downloadClient.setConnectTimeout(20L, TimeUnit.SECONDS);
        this.downloadClient.setReadTimeout(20L, TimeUnit.SECONDS);
        this.headers = new Headers.Builder()
                .add("User-Agent", MDApplication.userAgent)
                .build();
    }

    /**
     * The unsynchronized first check avoids the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from building two clients.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks until the reply arrives; a null body makes a GET, otherwise a POST. Returns null when
     * the call throws IOException, so callers must check for null.
     */
    public final Response execute(String url, RequestBody body) {
        Request request = new Request.Builder()
                .url(url)
                .method(body == null ? "GET" : "POST", body)
                .headers(this.headers)
                .tag((Object) url)
                .build();
        Response response = null;
        try {
            response = this.client.newCall(request).execute();
        } catch (IOException e) {
            Logger2.warning(e);
        }
        return response;
    }

    /**
     * Cancels calls tagged with this URL on uploadClient only, the client resumeDownload uses, and
     * frees the URL so it can be downloaded again. A null tag does nothing.
     */
    public final void cancel(Object tag) {
        if (tag != null) {
            this.uploadClient.cancel(tag);
            activeUrls.remove(tag);
        }
    }

    /**
     * Asynchronous form of execute on client; OkHttp calls the listener on one of its worker
     * threads.
     */
    public final void enqueue(String url, RequestBody body, Callback listener) {
        Request request = new Request.Builder()
                .url(url)
                .method(body == null ? "GET" : "POST", body)
                .headers(this.headers)
                .tag((Object) url)
                .build();
        this.client.newCall(request).enqueue(listener);
    }

    /**
     * Posts the file as multipart part file plus a pid field; a null or empty path sends nothing
     * and never calls the listener. The media type is the last dot suffix with every letter e
     * removed, so pic.jpeg gives image/jpg and x.png gives image/png.
     */
    public final void uploadFile(String url, String filePath, Callback listener) {
        if (!TextUtils.isEmpty(filePath)) {
            // File.separator is a slash on Android, so split treats it as a literal.
            String[] paths = filePath.split(File.separator);
            String fileName = paths[paths.length - 1];
            String[] nameArr = fileName.split("\\.");
            String extname = nameArr[nameArr.length - 1];
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("file", fileName,
                            RequestBody.create(MediaType.parse("image/"+extname.replace("e", "")), new File(filePath)))
                    .addFormDataPart("pid", MDApplication.marketChannelId);
            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", builder.build())
                    .headers(this.headers)
                    .tag((Object) url)
                    .build();
            this.client.newCall(request).enqueue(listener);
        }
    }

    /**
     * Returns null, which refuses the download, when url or filePath is null or empty or url is
     * already active; otherwise url is recorded as active. With isResume and an existing 300-byte
     * file the request asks for bytes=300-, while a missing or empty file asks for the whole body.
     */
    private Request buildRequest(String url, String filePath, boolean isResume) {
        Request request = null;
        if (url != null && !TextUtils.isEmpty(url)
                && filePath != null && !TextUtils.isEmpty(filePath)
                && activeUrls.add(url)) {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .headers(this.headers)
                    .tag((Object) url);
            if (isResume && filePath != null) {
                long fileSize = 0;
                File file = new File(filePath);
                if (file.isFile()) {
                    fileSize = file.length();
                }
                if (fileSize > 0) {
                    builder.header("RANGE", "bytes=" + fileSize + "-");
                }
            }
            request = builder.build();
        }
        return request;
    }

    /**
     * Always resumes from any bytes already in filePath and runs on downloadClient. Returns false
     * without calling the listener when buildRequest refuses; otherwise the listener is bound to
     * filePath and url before the call is queued.
     */
    public final boolean download(String url, String filePath, DownloadListener listener) {
        boolean isDownloading = true;
        Request request = buildRequest(url, filePath, true);
        Logger2.debug("request::"+request);
        if (request == null) {
            isDownloading = false;
        } else {
            this.downloadClient.newCall(request)
                    .enqueue(listener.setFilePath(filePath).setUrl(url));
        }
        return isDownloading;
    }

    /**
     * Like download, but the caller chooses whether to send a Range header, and the call runs on
     * uploadClient, so cancel can stop it.
     */
    public final boolean resumeDownload(String url, String filePath, boolean isResume, DownloadListener listener) {
        Request request = buildRequest(url, filePath, isResume);
        Logger2.debug("request::"+request);
        if (request == null) {
            return false;
        } else {
            this.uploadClient.newCall(request)
                    .enqueue(listener.setFilePath(filePath).setUrl(url));
            return true;
        }
    }

    /**
     * Called by DownloadHandler when a download ends, so the same URL may be requested again.
     */
    static void removeActiveUrl(Object url) {
    	if (url != null) {
    		activeUrls.remove(url);
    	}
    }
    
}
