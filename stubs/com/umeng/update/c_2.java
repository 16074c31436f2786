// Stand-in for UmengUpdateAgent: asks the server stand-in (GET {urlConfig}umeng/update.json) for the newest version.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class c_2 {
    private static l updateListener;
    private static a_2 dialogListener;
    private static b_2 downloadListener;

    private c_2() {
    }

    public static void a() {
    }

    public static void b() {
    }

    public static void a(l listener) {
        updateListener = listener;
    }

    /** The dialog's listener: 5 when the user chooses to update, 7 for not now. */
    public static void a(a_2 listener) {
        dialogListener = listener;
    }

    /** The apk download's listener, told when the download the dialog started ends. */
    public static void a(b_2 listener) {
        downloadListener = listener;
    }

    /** update: reports 0 and the response when the server holds a newer version, 1 when not, 3 without an answer. */
    public static void b(Context ctx) {
        final Context context = ctx.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is no Wi-Fi check, so status 2 never comes, and any failure, not only a
                // timeout, ends as 3. The result also reaches only the listener, whereas Umeng's
                // agent shows its own update dialog by default.
                int status = 3;
                p response = null;
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String host = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                            .getString("urlConfig", "http://api.service.example/");
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(host + "umeng/update.json?version_code=" + info.versionCode + "&version="
                            + URLEncoder.encode(String.valueOf(info.versionName), "UTF-8"), body);
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    status = 1;
                    if (json.optBoolean("update") && json.optInt("version_code") > info.versionCode) {
                        response = new p(json.optInt("version_code"), json.optString("version"),
                                json.optString("path"), json.optString("update_log"));
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int s = status;
                final p r = response;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (updateListener != null) {
                            updateListener.a(s, r);
                        }
                    }
                });
            }
        }).start();
    }

    /** forceUpdate: checks again. */
    public static void a(Context ctx) {
        b(ctx);
    }

    /** showUpdateDialog: a plain dialog with the new version (UpdateDialogActivity). */
    public static void a(Context ctx, p response) {
        ctx.startActivity(new Intent(ctx, UpdateDialogActivity.class).putExtra("response", response)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The dialog's answer; to update, the apk is downloaded and handed to the download listener. */
    static void answer(final Context ctx, final p response, int status) {
        if (dialogListener != null) {
            dialogListener.a(status);
        }
        if (status != 5) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = apk(ctx, response);
                File part = new File(file.getPath() + ".part");
                boolean copied = false;
                try (OutputStream out = new FileOutputStream(part)) {
                    copy(response.path, out);
                    copied = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean ok = copied && part.renameTo(file);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            // Only the end of the download is reported here, while Umeng's
                            // download listener is also told when the download starts and how far
                            // it has come.
                            downloadListener.a(ok ? 1 : 0, ok ? file.getPath() : null);
                        }
                    }
                });
            }
        }).start();
    }

    /** The downloaded apk of the response, null until it is downloaded. */
    public static File b(Context ctx, p response) {
        if (response == null) {
            return null;
        }
        File file = apk(ctx, response);
        return file.isFile() ? file : null;
    }

    /** startInstall */
    public static void a(Context ctx, File apk) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static File apk(Context ctx, p response) {
        return new File(ctx.getCacheDir(), "umeng_update_" + response.versionCode + ".apk");
    }

    private static void copy(String url, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
