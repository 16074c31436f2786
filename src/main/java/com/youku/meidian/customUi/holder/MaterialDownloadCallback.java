/*
 * Shows the download of one material, and of its music when that runs too, on a
 * MaterialViewHolder's action button. MaterialViewHolder.bindManager creates it, seeds the byte
 * count, size and task count, and registers it as listener on the running downloaders, which then
 * share its counters. Progress is shown as a percentage of the set size. Once as many completions
 * or errors as tasks have arrived, the button shows the complete drawable, or the plain one if any
 * error occurred.
 */
package com.youku.meidian.customUi.holder;

import com.youku.meidian.R;
import com.youku.meidian.callback.TaskCallback;

public final class MaterialDownloadCallback implements TaskCallback {

    private MaterialViewHolder holder;
    private int downloadedBytes;
    private long totalSize;
    private int completedCount;
    private int taskCount;

    private boolean failed;

    public MaterialDownloadCallback(MaterialViewHolder holder) {
        this.holder = holder;
        // Starts at 1 so the percentage division cannot divide by zero before setTotalSize is
        // called.
        this.totalSize = 1L;
    }

    private void resetView() {
        holder.actionButton.setText("");
        holder.actionButton.setNormalText("");
        holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable._button_material));
        holder.actionButton.setNormalDrawable(R.drawable._button_material);
        holder.actionButton.setEnabled(true);
        holder.actionButton.setProgress(0);
    }

    /**
     * Clears only the completion count; the failure flag and byte total stay as they are.
     */
    public final void reset() {
        completedCount = 0;
    }

    public final void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public final void onComplete() {
        completedCount++;

        // Checked on every call, so with a task count of 2 the first completion leaves the button
        // in its loading look.
        if (completedCount >= taskCount) {
            if (failed) {
                resetView();
            } else {
                holder.actionButton.setNormalText("");
                holder.actionButton.setProgress(0);
                holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable._button_complete));
                holder.actionButton.setEnabled(true);
            }
        }
    }

    public final void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    @Override
    public final void onError() {
        completedCount++;
        failed = true;

        if (completedCount >= taskCount) {
            resetView();
        }
    }

    @Override
    public final void onProgress(int downloadedBytes) {
        if (holder != null) {
            this.downloadedBytes += downloadedBytes;

            // For 2,500 bytes of a 10,000-byte total this gives 25. The 100L makes the product
            // long so large byte counts do not overflow, and results above 100 leave the button
            // unchanged.
            int progress = (int) (this.downloadedBytes * 100L / this.totalSize);
            if (progress <= 100) {
                holder.actionButton.setLoadingText(progress + "%");
                holder.actionButton.setNormalText(progress + "%");
                holder.actionButton.setProgress(progress);
            }
        }
    }

}
