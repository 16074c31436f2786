/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand each incoming intent to the API
 * object with this activity as handler, and the activity finishes after either callback. When the
 * response's a field is 0, it shows a success toast. If the c text also carries the SHARE_UNLOCK_
 * prefix set by ShareHelper's unlock share, it unlocks that id on the server, in the material
 * table and in the effect table.
 */
package com.youku.meidian.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.n;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.BaseActivity;
import com.youku.meidian.api.MaterialApi;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.effect.Effect;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.prefs.StringListStore;
import com.youku.meidian.util.ToastUtil;

public class WXEntryActivity extends BaseActivity implements com.tencent.mm.sdk.openapi.f {

    private com.tencent.mm.sdk.openapi.e wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = n.a(this, "YOUR_WECHAT_APP_ID");
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the newly delivered intent before it is handled.
        setIntent(intent);
        wxApi.a(intent, this);
    }

    @Override
    public final void a(com.tencent.mm.sdk.openapi.b_2 baseResp) {
        switch (baseResp.a) {
            case 0:
                ToastUtil.showWithIcon(MDApplication.appContext.getString(R.string.wechat_share_success), true);
                String ext = baseResp.c;
                // Only unlock shares carry this prefix; promotion and ordinary shares go straight
                // to finish.
                if (ext.startsWith("SHARE_UNLOCK_")) {
                    ext = ext.replace("SHARE_UNLOCK_", "");
                    new MaterialApi().unlockMaterial(ext);
                    ManagerFactory.getInstance();
                    EffectDbManager manager = ManagerFactory.getMaterialManager();
                    if (manager != null) {
                        // The suffix must parse as a long: "SHARE_UNLOCK_1024" gives material
                        // 1024, while a non-numeric suffix makes Long.valueOf throw.
                        Material material = manager.getMaterial(Long.valueOf(ext));
                        if (material != null) {
                            // clear the locked state bits
                            material.setState(material.getState() & ~0xc);
                            EffectDbManager.insertMaterial(material);
                            // The id is recorded in StringListStore only when a local material row
                            // exists.
                            StringListStore.addItems(ext);
                        }
                    }
                    // the effects screen checks its lock on the effect of the same id
                    Effect effect = DaoProvider.getEffectDao().getEffect(ext);
                    if (effect != null) {
                        // Same mask as the material: a state of 13 (binary 1101) becomes 1 once &
                        // ~0xc clears bits 2 and 3.
                        effect.setEffect_state(effect.getEffect_state() & ~0xc);
                        DaoProvider.getEffectDao().update(effect);
                    }
                }

                break;
            default:
                break;
        }

        // Runs after every response code, so the activity never stays on screen.
        finish();
    }

    @Override
    public final void a() {
        finish();
    }
}
