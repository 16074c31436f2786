/*
 * Processes the init result from UpdateManager in three steps. When an update version is present,
 * it records whether the update is forced and calls c_2.b. It keeps the cached splash ad in step
 * with the first start advertisement. Finally, it posts the top banners and side images as an
 * AdListPair. The ad's JSON is kept under the splash key in prefStore and the image at
 * configDir/splash; both are removed when there is no ad or the ad has no image.
 */
package com.youku.meidian.activity;

import android.text.TextUtils;

import com.umeng.update.c_2;
import com.youku.json.JsonMapper;
import com.youku.meidian.MDApplication;
import com.youku.meidian.bean.AdInfoBean;
import com.youku.meidian.event.AdListPair;
import com.youku.meidian.manager.InitResultCallback;
import com.youku.meidian.manager.UpdateManager;
import com.youku.meidian.util.DisplayUtils;

import java.io.File;

final class UpdateInitCallback implements InitResultCallback {
    final UpdateCheckThread updateCheck;

    UpdateInitCallback(UpdateCheckThread updateCheck) {
        this.updateCheck = updateCheck;
    }

    @Override
    public final void onResult(UpdateManager.InitResult result) {
        // A null result skips everything, including the banner event.
        if (result == null) {
            return;
        }
        if (result.update != null && result.update.version != null) {
            // Type "1" marks a forced update; any other type, including null, gives false.
            updateCheck.activity.forceUpdate =
                    TextUtils.equals(result.update.type, "1");
            c_2.b(MDApplication.appContext);
        }
        File adSplashFile = new File(MDApplication.configDir, "splash");

        if (result.start_advertisement != null && result.start_advertisement.size() != 0) {
            // Only the first advertisement is used; the rest of the list is ignored.
            AdInfoBean info = result.start_advertisement.get(0);
            if (TextUtils.isEmpty(info.image)) {
                DisplayUtils.deleteFile(adSplashFile);
                updateCheck.activity.prefStore.remove("splash");
            } else {
                JsonMapper mapper = new JsonMapper();
                String oldJson = updateCheck.activity.prefStore.getString("splash");
                // The new JSON overwrites the old one here, so the old value has to be read on the
                // line before.
                updateCheck.activity.prefStore.putString("splash", mapper.toJson(info));

                // Downloads when there is no previous JSON or no cached file, as on the first run
                // that receives an ad.
                if (TextUtils.isEmpty(oldJson) || !adSplashFile.isFile()) {
                    // 本地缓存不存在，重新下载
                    MainActivity.downloadAdImage(updateCheck.activity, info, adSplashFile);
                } else {
                    // 本地缓存存在，但是URL不同了，重新下载
                    AdInfoBean oldInfo = null;
                    try {
                        oldInfo = mapper.fromJson(oldJson, AdInfoBean.class);
                    } catch (Exception e) {

                    }
                    // Old JSON that fails to parse counts as changed and triggers a download; the
                    // same image URL keeps the cached file.
                    if (oldInfo == null || !TextUtils.equals(oldInfo.image, info.image)) {
                        MainActivity.downloadAdImage(updateCheck.activity, info, adSplashFile);
                    }
                }
            }
        } else {
            DisplayUtils.deleteFile(adSplashFile);
            updateCheck.activity.prefStore.remove("splash");
        }

        // Posted for every non-null result, whatever happened to the splash ad.
        MainActivity.postEvent(new AdListPair(result.top_banners, result.side_images));
    }
}
