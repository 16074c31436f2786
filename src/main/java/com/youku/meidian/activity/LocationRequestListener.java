/*
 * Receives the location lookup for VideoShareActivity and updates its location label. Only a
 * non-empty list result is used: it stores the list in the activity and shows the first entry's
 * name, while every other outcome shows the unknown-location text.
 */
package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.LocationBean;

import java.util.List;

final class LocationRequestListener extends RequestListener<LocationBean> {

    final VideoShareActivity activity;

    LocationRequestListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onFailure(int requestCode, String info) {
        activity.locationView.setText(R.string.location_unknow);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onSuccess(int requestCode, boolean complete, LocationBean result) {
        activity.locationView.setText(R.string.location_unknow);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onListSuccess(int requestCode, boolean complete,
            List<LocationBean> results) {
        // An empty list is treated like a failure, and the activity's previous locations and
        // address are left as they were.
        if (!results.isEmpty()) {
            activity.locations = results;
            activity.locationAddress = ((LocationBean) activity.locations.get(0)).name;
            activity.locationView.setText(activity.locationAddress);
        } else {
            activity.locationView.setText(R.string.location_unknow);
        }
    }

    @Override
    public void onException(Exception e) {
        activity.locationView.setText(R.string.location_unknow);
    }
}
