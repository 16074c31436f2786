/*
 * Filters the location list by substring: performFiltering builds the matching list off the UI
 * thread, and publishResults writes it into the activity's locations field and refreshes the
 * adapter. The source list is the one passed at construction, so each query searches that full
 * list rather than the previous result.
 */
package com.youku.meidian.activity;

import android.widget.Filter;

import com.youku.meidian.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

final class LocationFilter extends Filter {

    private List<LocationBean> items;
    final LocationListAdapter adapter;

    public LocationFilter(LocationListAdapter a, List items) {
        adapter = a;
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // A null or empty query returns the source list itself, restoring every location; e.g.
        // "Park" keeps beans whose name or address contains "Park", matched case-sensitively.
        if (constraint != null && constraint.length() != 0) {
            List<LocationBean> filtered = new ArrayList<LocationBean>();
            for (LocationBean bean : items) {
                // Only filter the name and address
                if (bean.name.contains(constraint)
                        || bean.address.contains(constraint)) {
                    filtered.add(bean);
                }
            }
            results.values = filtered;
            results.count = filtered.size();
        } else {
            results.values = items;
            results.count = items.size();
        }

        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence s, FilterResults results) {
        adapter.activity.locations = (List<LocationBean>) results.values;
        adapter.notifyDataSetChanged();
    }
}
