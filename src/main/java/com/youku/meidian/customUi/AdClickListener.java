/*
 * Opens an ad's page in WebActivity when the ad is tapped; the ad bean is read from the tapped
 * view's tag.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.meidian.activity.WebActivity;
import com.youku.meidian.bean.AdInfoBean;

/**
 * A tap on an ad opens its page (the ad bean is the view's tag).
 */
final class AdClickListener implements View.OnClickListener {
    final AdBanner banner;

    AdClickListener(AdBanner banner, byte unused) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens when the view has no ad tag or the ad's action is empty.
        AdInfoBean ad = (AdInfoBean) view.getTag();
        if (ad != null && !TextUtils.isEmpty(ad.action)) {
            Context context = banner.getContext();
            // The ad's action string is passed as the "URL" extra, and the activity starts from
            // the banner's context.
            context.startActivity(new Intent(context, WebActivity.class).putExtra("URL", ad.action));
        }
    }
}
