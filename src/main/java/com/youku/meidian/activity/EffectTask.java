/*
 * Background job for one effect tap: loads the effect by id, unpacks its material when its state
 * asks for it, then updates the music, stops mixing and starts the preview.
 */
package com.youku.meidian.activity;

import android.view.ViewGroup;

import com.youku.meidian.greendao.effect.Effect;
import com.youku.meidian.util.MaterialManager;

/**
 * Runs on the effects screen's executor: unpacks a missing material from the bundled materials,
 * then previews the effect with its music.
 */
final class EffectTask implements Runnable {

    final MixVideoActivity activity;
    final String effectId;
    final ViewGroup group;

    EffectTask(MixVideoActivity activity, String effectId, ViewGroup group) {
        this.activity = activity;
        this.effectId = effectId;
        this.group = group;
    }

    @Override
    public final void run() {
        Effect effect = activity.effectDao.getEffect(effectId);
        // The low two state bits flag pending work; when both are clear the material is used as
        // is.
        if ((effect.getEffect_state() & 3) != 0) {
            MaterialManager.extractMaterial(Long.valueOf(effectId));
            boolean missing = activity.isMaterialMissing(activity.materialDir + effectId + "/config.json");
            // Clears the low two bits and sets bit 0 only if config.json is still missing: state 6
            // becomes 4, or 5 when missing.
            effect.setEffect_state(effect.getEffect_state() & ~3 | (missing ? 1 : 0));
            // Posted to the row view so the adapter refresh runs on the UI thread.
            group.post(new Runnable() {
                @Override
                public void run() {
                    activity.refreshAdapter();
                }
            });
        }
        activity.updateEffectMusic();
        activity.stopMixing();
        activity.previewEffect(effect);
    }
}
