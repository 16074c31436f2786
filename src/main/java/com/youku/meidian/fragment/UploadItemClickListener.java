/*
 * Click listener bound to one UploadVideo when created. Each click asks the fragment to delete
 * that same video, whichever view was clicked.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.upload.UploadVideo;

final class UploadItemClickListener
    implements android.view.View.OnClickListener
{

    UploadItemClickListener(MySpaceFragment myspacefragment, UploadVideo uploadvideo)
    {
        fragment = myspacefragment;
        video = uploadvideo;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.deleteUpload(video);
    }

    final MySpaceFragment fragment;
    final UploadVideo video;
}
