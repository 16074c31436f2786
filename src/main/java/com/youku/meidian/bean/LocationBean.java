package com.youku.meidian.bean;

import android.text.TextUtils;

/**
 * A place near the user (locations.json). Places with the same name are equal.
 */
public class LocationBean extends BaseBean {
    public String name;
    public String address;

    @Override
    public boolean equals(Object o) {
        return o instanceof LocationBean && TextUtils.equals(name, ((LocationBean) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
