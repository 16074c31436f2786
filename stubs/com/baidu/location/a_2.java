// Stand-in for Baidu's location base type: latitude a() and longitude b().
package com.baidu.location;

public class a_2 {
    private final double latitude;
    private final double longitude;

    a_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }
}
