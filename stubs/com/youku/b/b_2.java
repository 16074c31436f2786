// Facade: Gson 2.10.1's ExclusionStrategy in the form the code implements; com.youku.b.r adapts it.
package com.youku.b;

public interface b_2 {
    boolean a(c_2 field);
}
