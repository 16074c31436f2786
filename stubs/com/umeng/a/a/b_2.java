// Stand-in for Umeng's internal com.umeng.a.a.b_2: the source type that com.umeng.a.a.c_2 holds.
package com.umeng.a.a;

public class b_2 {
}
