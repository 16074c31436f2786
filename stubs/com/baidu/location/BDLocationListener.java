// Stand-in for Baidu's BDLocationListener: onReceiveLocation, null when there is no fix.
package com.baidu.location;

public interface BDLocationListener {
    void a(BDLocation location);
}
