// Stand-in for Baidu's BDLocation: a fix of Android's LocationManager.
package com.baidu.location;

import android.location.Location;

public final class BDLocation extends a_2 {
    BDLocation(Location location) {
        super(location.getLatitude(), location.getLongitude());
    }
}
