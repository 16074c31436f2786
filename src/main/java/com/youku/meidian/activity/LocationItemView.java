/*
 * One row of the location list, inflating the location_dropdown layout into itself and caching its
 * name, address and selected-mark views for binding.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.bean.LocationBean;

final class LocationItemView extends RelativeLayout {

    final LocationListAdapter adapter;
    private TextView nameView;
    private TextView addressView;
    private View selectedMark;

    LocationItemView(LocationListAdapter a, Context context) {
        super(context);
        adapter = a;
        inflate(context, R.layout.location_dropdown, this);
        nameView = (TextView) findViewById(R.id.location_name);
        addressView = ((TextView) findViewById(R.id.location_address));
        selectedMark = findViewById(R.id.location_selected);
    }

    final void bind(LocationBean locationBean) {
        nameView.setText(locationBean.name);

        // The row whose name equals the activity's selectedName shows the selected text instead of
        // its address; both branches set the mark, so a recycled row never keeps the previous
        // row's state.
        if (TextUtils.equals(locationBean.name, adapter.activity.selectedName)) {
            addressView.setText(R.string.location_selected);
            selectedMark.setVisibility(View.VISIBLE);
        } else {
            addressView.setText(locationBean.address);
            selectedMark.setVisibility(View.GONE);
        }
    }
}
