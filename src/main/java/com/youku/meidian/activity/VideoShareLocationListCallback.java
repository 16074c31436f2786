/*
 * TypeToken subclass that fixes List<LocationBean> as its type argument, so the generic type is
 * kept at runtime; it also holds VideoShareActivity.
 */
package com.youku.meidian.activity;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.bean.LocationBean;

import java.util.List;

final class VideoShareLocationListCallback extends TypeToken<List<LocationBean>> {

    final VideoShareActivity activity;

    VideoShareLocationListCallback(VideoShareActivity activity) {
        this.activity = activity;
    }
}
