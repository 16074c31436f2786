/*
 * Adapts the activity's locations list to LocationItemView rows and supplies a LocationFilter.
 * Count and rows are read from activity.locations on every call, so when the filter replaces that
 * list and notifies, the view shows the filtered results.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.youku.meidian.bean.LocationBean;

final class LocationListAdapter extends BaseAdapter implements Filterable {

    private LocationFilter filter;
    final VideoShareLocationActivity activity;

    LocationListAdapter(VideoShareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationItemView view;
        // Only LocationItemView instances are reused; any other convert view is replaced with a
        // new row.
        if (convertView != null && convertView instanceof LocationItemView) {
            view = (LocationItemView) convertView;
        } else {
            view = new LocationItemView(this, activity);
        }
        view.bind((LocationBean) activity.locations.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return activity.locations.size();
    }

    @Override
    public Filter getFilter() {
        // Created once with the list held at that moment, which stays the filter's source even
        // after filtering swaps activity.locations.
        if (filter == null) {
            filter = new LocationFilter(this, activity.locations);
        }

        return filter;
    }
}
