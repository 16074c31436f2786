/*
 * Binds one effect material to a grid cell: background color, a cover from the local cover folder,
 * a new badge, a state overlay, a clipped progress image and the name. The material's state field
 * picks the overlay and the progress level. A selected cell hides cover, progress and overlay
 * behind a selected overlay. The holder stores itself on its item view so code that holds only the
 * view can reach it.
 */
package com.youku.meidian.customUi.holder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.greendao.effect.Material;

import java.io.File;

public final class MaterialItemHolder extends RecyclerView.ViewHolder {

    /**
     * Computed once at class load from MDApplication.materialsDir, which must already be set.
     */
    private static String coverDir;

    static {
        coverDir = MDApplication.materialsDir.getAbsolutePath() + "/cover";
    }

    private ImageView coverImage;
    private View newBadge;
    private View stateOverlay;
    private TextView nameText;
    private View selectedOverlay;

    private ImageView progressImage;
    /**
     * Taken from the progress image's drawable; the constructor's cast fails unless the layout
     * gives that image a ClipDrawable.
     */
    private ClipDrawable progressDrawable;

    private Material material;

    public MaterialItemHolder(View materialItemView) {
        super(materialItemView);
        coverImage = (ImageView) materialItemView.findViewById(R.id.item_cover_image);
        newBadge = materialItemView.findViewById(R.id.item_new_badge);
        stateOverlay = materialItemView.findViewById(R.id.state_overlay);
        nameText = (TextView) materialItemView.findViewById(R.id.item_name_text);
        selectedOverlay = materialItemView.findViewById(R.id.selected_overlay);

        progressImage = (ImageView) materialItemView.findViewById(R.id.progress_image);
        this.progressDrawable = (ClipDrawable) progressImage.getDrawable();
    }

    /**
     * Also writes the value back into the material. ClipDrawable levels run from 0 to 10000, so
     * progress 30 gives level 7000: the progress image covers less as progress rises and vanishes
     * at 100.
     */
    private void setProgressValue(int progress) {
        material.setProgress(progress);
        progressDrawable.setLevel(10000 - progress * 100);
    }

    public final void bind(Material material, boolean selected) {
        this.material = material;
        // Tags the view with the material id and, under R.id.item_holder, with this holder, so
        // code that has only the view can map it back to its data.
        itemView.setTag(material.getId());
        itemView.setTag(R.id.item_holder, this);

        String bgColorHex = material.getBg_color();
        int color = itemView.getContext().getResources()
                .getColor(android.R.color.transparent);
        // An empty or null color keeps the transparent default; a non-empty value that is not a
        // valid color string makes Color.parseColor throw.
        if (!TextUtils.isEmpty(bgColorHex)) {
            color = Color.parseColor(bgColorHex);
        }

        newBadge.setVisibility(material.isNew() ? View.VISIBLE
                : View.GONE);

        itemView.setBackgroundColor(color);

        String coverUrl = material.getCover();
        // Hidden first so a recycled cell shows no overlay unless the state below sets one.
        stateOverlay.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().displayImage(
                Uri.fromFile(new File(coverDir, coverUrl)).toString(), coverImage,
                ImageOptions.localCoverOptions());

        int state = material.getState();
        // the low two bits hold the download state, bits 2-3 the update flags
        switch (state & 3) {
            // Download state 0 clips the progress image away with level 0. An update flag of 4 or
            // 8 instead shows the update overlay and sets progress 0, which shows the full
            // progress image.
            case 0:
                setProgressValue(100);
                if ((state & 0xc) == 8
                        || (state & 0xc) == 4) {
                    stateOverlay.setVisibility(View.VISIBLE);
                    stateOverlay
                            .setBackgroundResource(R.drawable.download_overlay_updates);
                    setProgressValue(0);
                }
                break;
            // State 1 shows the resume overlay with progress 0.
            case 1:
                stateOverlay.setVisibility(View.VISIBLE);
                stateOverlay.setBackgroundResource(R.drawable.download_overlay_resume);
                setProgressValue(0);
                break;
            // State 2 starts the loading animation when the drawable is an AnimationDrawable and
            // restores the saved progress; state value 3 matches no case.
            case 2:
                stateOverlay.setVisibility(View.VISIBLE);
                Drawable drawable = itemView.getResources().getDrawable(R.drawable.download_overlay_loading);
                stateOverlay.setBackgroundDrawable(drawable);
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }

                setProgressValue(material.getProgress());
                break;
        }

        // Selection wins over download state: the state overlay is hidden whatever the switch set.
        if (selected) {
            stateOverlay.setVisibility(View.INVISIBLE);
            coverImage.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.INVISIBLE);
            selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            selectedOverlay.setVisibility(View.INVISIBLE);
        }

        nameText.setText(material.getName());
    }
}
