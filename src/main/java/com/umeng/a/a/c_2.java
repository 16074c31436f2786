/*
 * Pairs a source object with a JSON object, returning the JSON from a() and the superclass field d
 * from b().
 */
package com.umeng.a.a;

import d.a.fi;

import org.json.JSONObject;

public final class c_2 extends fi {
  final b_2 a;
  private JSONObject e;

  public c_2(b_2 source, JSONObject json) {
    this.a = source;
    this.e = json;
  }

  @Override
  public final JSONObject a() {
    return e;
  }

  @Override
  public final String b() {
    return d;
  }
}
