/*
 * Tracks a collection's download across all of its material and music parts and shows it on a
 * MaterialViewHolder's action button. MaterialViewHolder.bindCollection seeds the byte total, the
 * task count and the count of parts already finished. It then registers one instance as listener
 * on every running downloader, so all parts share these counters. Each onComplete or onError
 * counts one finished part, and only when the count reaches the task count does the row change: to
 * the done icon, or back to the plain button if any part failed.
 */
package com.youku.meidian.customUi.holder;

import com.youku.meidian.R;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.callback.TaskCallback;
import com.youku.meidian.util.ViewUtils;

public final class CollectionDownloadCallback implements TaskCallback {
    private MaterialViewHolder holder;
    private MaterialCollectionBean collection;

    /**
     * Bytes from all parts together, seeded with what finished or running parts already hold and
     * raised by each progress report.
     */
    private int downloadedBytes;
    private int completedCount;
    private int taskCount;

    /**
     * Set by any single error and not cleared here, so one failed part makes the final state the
     * plain button even if later parts succeed.
     */
    private boolean failed;

    public CollectionDownloadCallback(MaterialViewHolder holder, MaterialCollectionBean collection) {
        this.holder = holder;
        this.collection = collection;
    }

    /**
     * Returns the row to its plain download button at zero progress with empty text.
     */
    private void resetView() {
        ViewUtils.hide(holder.doneIcon);
        ViewUtils.show(holder.actionButton);
        holder.actionButton.setBackgroundCompat(MaterialViewHolder.loadDrawable(R.drawable._button_material));
        holder.actionButton.setNormalDrawable(R.drawable._button_material);
        holder.actionButton.setEnabled(true);
        holder.actionButton.setText("");
        holder.actionButton.setNormalText("");
        holder.actionButton.setProgress(0);
    }

    public final void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    @Override
    public final void onComplete() {
        // Success and failure both count; because bindCollection seeds the finished count, only
        // the parts still running need to report.
        completedCount++;

        if (completedCount >= taskCount) {
            if (failed) {
                resetView();
            } else {
                ViewUtils.hide(holder.actionButton);
                ViewUtils.hide(holder.newBadge);
                ViewUtils.show(holder.doneIcon);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("");
            }
        }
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
        if (holder == null || collection == null) {
            return;
        }

        this.downloadedBytes += downloadedBytes;

        // The long cast keeps the product from overflowing int, since 30,000,000 bytes times 100
        // is past the int range. For 12,000,000 of 48,000,000 bytes this gives 25, shown as 25%;
        // results above 100 leave the button unchanged.
        int progress = (int) ((long) this.downloadedBytes * 100 / collection.getSize());
        if (progress <= 100) {
            holder.actionButton.setLoadingText(progress + "%");
            holder.actionButton.setNormalText(progress + "%");
            holder.actionButton.setProgress(progress);
        }
    }

    public final void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }
}
