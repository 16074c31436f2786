package com.youku.meidian.api;

import android.text.TextUtils;

import com.b.a.ab;
import com.b.a.ac;
import com.b.a.ae;
import com.b.a.af;
import com.b.a.ah;
import com.b.a.ak;
import com.b.a.al;
import com.b.a.am;
import com.b.a.ap;
import com.b.a.o;
import com.b.a.z;
import com.youku.meidian.MDApplication;
import com.youku.meidian.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder of three clients. client serves API calls and uploadFile, downloadClient
 * serves download, and uploadClient serves resumeDownload and cancel.
 */
public class ApiClient {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    static volatile ApiClient instance = null;
    /**
     * URLs with a download in flight. buildRequest refuses any URL already here until it is
     * removed by cancel or removeActiveUrl.
     */
    private static HashSet<String> activeUrls = new HashSet<String>();

    private ah client, uploadClient, downloadClient;
    private ab headers;

    private final int connectionPoolSize = 50;
    private final int maxIdleConnections = 2;
    private final int maxKeepAlive = 2;
    private long cacheSize = Integer.MAX_VALUE;

	private ApiClient() {
        this.client = new ah();
        z connectionPool = new z();
        connectionPool.a(this.connectionPoolSize);
        this.client.a(connectionPool);
        this.client.a(TimeUnit.SECONDS);
        this.client.a(20L, TimeUnit.SECONDS);
        this.client.b(20L, TimeUnit.SECONDS);
        File file = new File(MDApplication.cacheDir, "data");
        // An IOException here is only logged, and client is built without this setting.
        try {
            this.client.a(new com.b.a.c_2(file, this.cacheSize));
        } catch (IOException e) {
            Logger2.warning(e);
        }
        this.client.a(new CookieManager());
        this.uploadClient = new ah();
        z uploadConnectionPool = new z();
        uploadConnectionPool.a(this.maxIdleConnections);
        this.uploadClient.a(uploadConnectionPool);
        this.uploadClient.a(TimeUnit.SECONDS);
        this.uploadClient.a(20L, TimeUnit.SECONDS);
        this.uploadClient.b(20L, TimeUnit.SECONDS);
        this.downloadClient = new ah();
        z downloadConnectionPool = new z();
        downloadConnectionPool.a(this.maxKeepAlive);
        this.downloadClient.a(downloadConnectionPool);
        this.downloadClient.a(TimeUnit.SECONDS);
        this.downloadClient.a(20L, TimeUnit.SECONDS);
        this.downloadClient.b(20L, TimeUnit.SECONDS);
        // Every request built in this class carries these headers, including the User-Agent.
        this.headers = new ac()
                .a("User-Agent", MDApplication.userAgent)
                .a();
    }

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
     * Blocking call where a null body means GET. Returns null when the call throws IOException.
     * The URL is also passed as an Object, the same key that cancel and activeUrls use.
     */
    public final ap execute(String url, am body) {
        ak request = new al()
                .a(url)
                .a(body == null ? "GET" : "POST", body)
                .a(this.headers)
                .a((Object) url)
                .a();
        ap response = null;
        try {
            response = this.client.a(request).a();
        } catch (IOException e) {
            Logger2.warning(e);
        }
        return response;
    }

    /**
     * Passes tag to uploadClient only, and drops it from activeUrls so the URL can be requested
     * again.
     */
    public final void cancel(Object tag) {
        if (tag != null) {
            this.uploadClient.a(tag);
            activeUrls.remove(tag);
        }
    }

    public final void enqueue(String url, am body, o listener) {
        ak request = new al()
                .a(url)
                .a(body == null ? "GET" : "POST", body)
                .a(this.headers)
                .a((Object) url)
                .a();
        this.client.a(request).a(listener);
    }

    public final void uploadFile(String url, String filePath, o listener) {
        // An empty path does nothing, and the listener is never called.
        if (!TextUtils.isEmpty(filePath)) {
            String[] paths = filePath.split(File.separator);
            String fileName = paths[paths.length - 1];
            // Name and type come from the last path segment with every e removed, e.g.
            // /x/photo.jpeg gives photo.jpeg and image/jpg. A name without a dot uses the whole
            // name as the extension.
            String[] nameArr = fileName.split("\\.");
            String extname = nameArr[nameArr.length - 1];
            af builder = new af()
                    .a(af.e)
                    .a("file", fileName,
                            am.a(ae.a("image/"+extname.replace("e", "")), new File(filePath)))
                    .a("pid", MDApplication.marketChannelId);
            ak request = new al()
                    .a(url)
                    .a("POST", builder.a())
                    .a(this.headers)
                    .a((Object) url)
                    .a();
            this.client.a(request).a(listener);
        }
    }

    /**
     * Returns null for an empty url or path, or when the URL is already active. Otherwise the URL
     * is marked active before the request is built.
     */
    private ak buildRequest(String url, String filePath, boolean isResume) {
        ak request = null;
        if (url != null && !TextUtils.isEmpty(url)
                && filePath != null && !TextUtils.isEmpty(filePath)
                && activeUrls.add(url)) {
            al builder = new al()
                    .a(url)
                    .a(this.headers)
                    .a((Object) url);
            if (isResume && filePath != null) {
                long fileSize = 0;
                File file = new File(filePath);
                if (file.isFile()) {
                    fileSize = file.length();
                }
                // Resume asks for the bytes after the current file size, e.g. a 1500-byte file
                // sends bytes=1500-. A missing or empty file sends no Range.
                if (fileSize > 0) {
                    builder.a("RANGE", "bytes=" + fileSize + "-");
                }
            }
            request = builder.a();
        }
        return request;
    }

    /**
     * Always resumes when a partial file exists. Returns false when buildRequest refuses, for
     * example when the same URL is already downloading, and the listener is not called in that
     * case.
     */
    public final boolean download(String url, String filePath, DownloadListener listener) {
        boolean isDownloading = true;
        ak request = buildRequest(url, filePath, true);
        Logger2.debug("request::"+request);
        if (request == null) {
            isDownloading = false;
        } else {
            this.downloadClient.a(request)
                    .a(listener.setFilePath(filePath).setUrl(url));
        }
        return isDownloading;
    }

    /**
     * Like download, but resuming is optional and the call goes through uploadClient, the client
     * that cancel uses.
     */
    public final boolean resumeDownload(String url, String filePath, boolean isResume, DownloadListener listener) {
        ak request = buildRequest(url, filePath, isResume);
        Logger2.debug("request::"+request);
        if (request == null) {
            return false;
        } else {
            this.uploadClient.a(request)
                    .a(listener.setFilePath(filePath).setUrl(url));
            return true;
        }
    }

    /**
     * Called by DownloadHandler once a download ends, so the URL may be requested again.
     */
    static void removeActiveUrl(Object url) {
    	if (url != null) {
    		activeUrls.remove(url);
    	}
    }
    
}
