package com.youku.meidian.customUi.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.greendao.effect.Effect;

/**
 * Cell of an effect on the effects screen: name, colour, new badge and state overlay, the way
 * MaterialItemHolder shows a material.
 */
public final class EffectViewHolder extends RecyclerView.ViewHolder {

    private final View newBadge;
    private final View stateOverlay;
    private final View selectedOverlay;
    private final TextView nameText;

    public EffectViewHolder(View itemView) {
        super(itemView);
        newBadge = itemView.findViewById(R.id.item_new_badge);
        stateOverlay = itemView.findViewById(R.id.state_overlay);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        nameText = (TextView) itemView.findViewById(R.id.item_name_text);
    }

    /**
     * The low two state bits: 1 material missing, 2 unpacking. A single lock bit (4 or 8) shows
     * the locked overlay; 12 shows nothing, as in MaterialItemHolder.
     */
    public final void bind(Effect effect, boolean selected, boolean isNew) {
        String color = effect.getEffect_bg_color();
        itemView.setBackgroundColor(TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color));
        newBadge.setVisibility(isNew ? View.VISIBLE : View.GONE);
        nameText.setText(effect.getEffect_name());
        int state = effect.getEffect_state();
        int overlay = 0;
        switch (state & 3) {
            case 0:
                if ((state & 0xc) == 4 || (state & 0xc) == 8) {
                    overlay = R.drawable.download_overlay_updates;
                }
                break;
            case 1:
                overlay = R.drawable.download_overlay_resume;
                break;
            default:
                overlay = R.drawable.download_overlay_loading;
                break;
        }
        if (overlay != 0) {
            stateOverlay.setBackgroundResource(overlay);
        }
        stateOverlay.setVisibility(overlay == 0 || selected ? View.INVISIBLE : View.VISIBLE);
        selectedOverlay.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
