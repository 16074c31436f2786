/*
 * Mutable holder for one BDLocation, null until setLocation is called; later calls replace it.
 */
package com.youku.meidian.event;

import com.baidu.location.BDLocation;

public final class LocationHolder {
    private BDLocation location;

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
