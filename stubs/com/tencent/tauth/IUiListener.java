// Stand-in for the QQ SDK's IUiListener.
package com.tencent.tauth;

public interface IUiListener extends b_2 {
}
