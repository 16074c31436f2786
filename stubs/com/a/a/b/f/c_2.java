// Facade: hands on to Universal Image Loader 1.9.5's PauseOnScrollListener (pauses on fling only).
package com.a.a.b.f;

import android.widget.AbsListView;

import com.a.a.b.f_2;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class c_2 extends PauseOnScrollListener {
    public c_2(f_2 loader, AbsListView.OnScrollListener listener) {
        super(loader.loader, false, true, listener);
    }
}
