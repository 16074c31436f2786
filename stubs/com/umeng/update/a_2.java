// Stand-in for Umeng's UmengDialogButtonListener: the user's answer to the update dialog.
package com.umeng.update;

public interface a_2 {
    void a(int status);
}
