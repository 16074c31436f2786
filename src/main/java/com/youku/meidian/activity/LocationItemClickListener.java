/*
 * Returns the tapped location's name to the caller under the location_name extra with RESULT_OK,
 * then closes the location picker.
 */
package com.youku.meidian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.youku.meidian.bean.LocationBean;

final class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final VideoShareLocationActivity activity;

    LocationItemClickListener(VideoShareLocationActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes activity.locations, the list the adapter currently shows, so after
        // filtering it picks the visible row.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                "location_name", ((LocationBean) activity.locations.get(position)).name));
        activity.finish();
    }
}
