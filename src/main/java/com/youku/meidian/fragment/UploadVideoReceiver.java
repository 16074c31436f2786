/*
 * Broadcast receiver that keeps the fragment's upload list in step with status updates. Each
 * intent carries one UploadVideo as JSON in the "data" extra, parsed with the fragment's
 * jsonMapper. The video is merged into uploadList, the count label and adapter are refreshed, and
 * the upload tab is redrawn when tab 2 is showing.
 */
package com.youku.meidian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.meidian.upload.UploadVideo;

final class UploadVideoReceiver extends BroadcastReceiver
{
    UploadVideoReceiver(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String data = intent.getStringExtra("data");
        UploadVideo video = fragment.jsonMapper.fromJson(data, UploadVideo.class);
        // While uploadList is null, updates are dropped entirely.
        if(fragment.uploadList != null)
        {
            // Matching uses List.indexOf, so it follows UploadVideo.equals. Status 20004 removes a
            // known entry, any other status replaces it, and an unknown video is appended whatever
            // its status.
            int i = fragment.uploadList.indexOf(video);
            if(i != -1)
            {
                if(video.getStatusCode() == 20004)
                    fragment.uploadList.remove(i);
                else
                    fragment.uploadList.set(i, video);
            } else
            {
                fragment.uploadList.add(video);
            }
            if(fragment.uploadCountView != null)
            {
                // E.g. three uploads in the list show "3".
                String count = "0";
                if(fragment.uploadList != null)
                    count = (new StringBuilder("")).append(fragment.uploadList.size()).toString();
                fragment.uploadCountView.setText(count);
            }
            fragment.uploadAdapter.notifyDataSetChanged();
            if(fragment.tabIndex == 2)
                fragment.showUploadTab();
        }
    }

    final MySpaceFragment fragment;
}
