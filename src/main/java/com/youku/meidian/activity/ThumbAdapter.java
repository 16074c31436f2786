/*
 * Supplies eight square cells to the cover-frame grid and starts a ThumbLoadTask for each
 * requested position, which paints the thumbnail on the grid child at that index.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youku.meidian.customUi.SquareFrameLayout;

final class ThumbAdapter extends BaseAdapter {

    final VideoShareThumbActivity activity;

    ThumbAdapter(VideoShareThumbActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = new SquareFrameLayout(activity.getApplicationContext());
        } else {
            view = convertView;
        }

        ((SquareFrameLayout) view).setMeasureBase(1);
        // A new task starts on every getView call, including for recycled cells, so the same frame
        // can be decoded more than once.
        new ThumbLoadTask(activity).execute(position);

        return view;
    }
}
