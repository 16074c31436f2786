/*
 * Recycler adapter for the effects screen's current tab: the activity's mode picks which effect
 * list and which selected position are shown. Tapping a row stores its position as that tab's
 * selection, redraws the list and submits an EffectTask for the effect.
 */
package com.youku.meidian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.R;
import com.youku.meidian.customUi.holder.EffectViewHolder;
import com.youku.meidian.greendao.effect.Effect;

import java.util.List;

/**
 * The effects of the current tab. A tap selects the effect and hands it to EffectTask, which
 * prepares its material and previews it.
 */
final class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {

    final MixVideoActivity activity;

    EffectAdapter(MixVideoActivity activity) {
        this.activity = activity;
    }

    List<Effect> effects() {
        // FILTER and MV have their own lists; any other mode, FUN included, uses the fun list.
        switch (activity.mode) {
            case FILTER:
                return activity.filterEffects;
            case MV:
                return activity.mvEffects;
            default:
                return activity.funEffects;
        }
    }

    int selectedPosition() {
        // Same mode split as effects(), so each tab keeps its own selection.
        switch (activity.mode) {
            case FILTER:
                return activity.filterPosition;
            case MV:
                return activity.mvPosition;
            default:
                return activity.funPosition;
        }
    }

    @Override
    public final int getItemCount() {
        // A tab whose list is still null shows no rows.
        return effects() == null ? 0 : effects().size();
    }

    @Override
    public final EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_material_effect, parent, false));
    }

    @Override
    public final void onBindViewHolder(final EffectViewHolder holder, int position) {
        final Effect effect = effects().get(position);
        // Highlighted when this row is the tab's selection; flagged new when the effect id is in
        // newMaterials.
        holder.bind(effect, position == selectedPosition(), activity.newMaterials.contains(effect.getEffect_id()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound one, which can
                // be stale after the list changes.
                int index = holder.getAdapterPosition();
                switch (activity.mode) {
                    case FILTER:
                        activity.filterPosition = index;
                        break;
                    case MV:
                        activity.mvPosition = index;
                        break;
                    default:
                        activity.funPosition = index;
                        break;
                }
                activity.refreshAdapter();
                // The effect is the one captured at bind time; the row view must be a ViewGroup
                // for the cast.
                activity.submitEffectTask(effect.getEffect_id(), (ViewGroup) v);
            }
        });
    }
}
