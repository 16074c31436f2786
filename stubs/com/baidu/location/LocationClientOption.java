// Stand-in for Baidu's LocationClientOption: Android's LocationManager takes none of these options.
package com.baidu.location;

public final class LocationClientOption {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    /** coorType */
    public void a(String value) {
    }

    /** addrType */
    public void b(String value) {
    }

    /** prodName */
    public void c(String value) {
    }

    /** serviceName */
    public void d(String value) {
    }
}
