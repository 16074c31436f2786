/*
 * TypeToken subclass that captures the generic type List<UploadVideo>, so JSON parsing keeps the
 * element type despite erasure.
 */
package com.youku.meidian.fragment;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.upload.UploadVideo;

import java.util.List;

final class UploadListCallback extends TypeToken<List<UploadVideo>>
{

    UploadListCallback(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    final MySpaceFragment fragment;
}
