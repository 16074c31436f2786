/*
 * The same List<LocationBean> type token as the share screen's, held by
 * VideoShareLocationActivity; the subclass keeps the generic type in its superclass signature at
 * runtime.
 */
package com.youku.meidian.activity;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.bean.LocationBean;

import java.util.List;

/**
 * Used to parse the location info.
 */
final class VideoShareLocationListCallbackLocation extends
        TypeToken<List<LocationBean>> {

    final VideoShareLocationActivity activity;

    VideoShareLocationListCallbackLocation(VideoShareLocationActivity activity) {
        this.activity = activity;
    }
}
