package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.greendao.effect.Effect;
import com.youku.meidian.wxapi.ShareHelper;

/**
 * "Share to WeChat" of the unlock dialog. The effect is unlocked only when WeChat reports the
 * share done (WXEntryActivity, transaction SHARE_UNLOCK_<id>).
 */
final class UnlockListener implements View.OnClickListener {

    final MixVideoActivity activity;
    final Effect effect;

    UnlockListener(MixVideoActivity activity, Effect effect) {
        this.activity = activity;
        this.effect = effect;
    }

    @Override
    public final void onClick(View v) {
        ShareHelper.shareUnlockWithId(activity, effect.getEffect_id());
    }
}
