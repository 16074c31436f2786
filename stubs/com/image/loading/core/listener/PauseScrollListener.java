// Facade: Universal Image Loader 1.9.5's PauseOnScrollListener under this name, as com.a.a.b.f.c_2.
package com.image.loading.core.listener;

import android.widget.AbsListView;

import com.a.a.b.f.c_2;
import com.image.loading.core.ImageFetcher;

public class PauseScrollListener extends c_2 {
    public PauseScrollListener(ImageFetcher fetcher, AbsListView.OnScrollListener listener) {
        super(fetcher, listener);
    }
}
