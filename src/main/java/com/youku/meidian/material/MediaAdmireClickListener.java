/*
 * Toggles the like state of one media item when its action bar is tapped. The new state shows at
 * once: the count text moves by one and the icon is swapped. The state is then saved into the
 * Media and the local database through saveAdmired, and sent to the server as an admire or
 * unadmire request. The adapter's admired and vid fields serve as scratch state for the toggle, so
 * they reflect the last tapped item. Users without an account get the login dialog instead.
 */
package com.youku.meidian.material;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.a.b_2;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Media;

final class MediaAdmireClickListener implements View.OnClickListener {
    final Media media;

    final MediaListAdapter owner;

    final MediaViewHolder holder;

    MediaAdmireClickListener(MediaListAdapter owner, Media media, MediaViewHolder holder) {
        this.owner = owner;
        this.media = media;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (media != null) {
            ImageView admireIcon = this.holder.admireIcon;
            TextView admireCount = this.holder.admireCount;
            if (AccountManager.hasAccount()) {
                // The current state is read from the Media, with a null is_admired counted as not
                // admired, and is then flipped below.
                if (media.getIs_admired() != null && media.getIs_admired()) {
                    owner.admired = true;
                } else {
                    owner.admired = false;
                }

                admireIcon.setClickable(false);
                admireCount.setClickable(false);
                if (owner.admired) {
                    owner.admired = false;
                    // The count is parsed from the text on screen, not taken from the Media. For
                    // example, a shown 12 becomes 11. Text that is not a number makes
                    // Integer.valueOf throw NumberFormatException.
                    admireCount.setText(Integer.valueOf(admireCount.getText().toString()).intValue() - 1 + "");
                    admireIcon.setImageResource(R.drawable.like_up);
                    // The new count is read back from the text just set and stored together with
                    // the new state.
                    MediaListAdapter.saveAdmired(media, Long.valueOf(admireCount.getText().toString()).longValue(), owner.admired);
                    owner.vid = media.getVid();
                    RequestParams params = new RequestParams();
                    params.putString("vid", owner.vid);
                    MeidianApi.getClient().unadmireVideo(params, new UnadmireCallback(owner));
                } else {
                    owner.admired = true;
                    admireCount.setText(Integer.valueOf(admireCount.getText().toString()).intValue() + 1 + "");
                    admireIcon.setImageResource(R.drawable.like_down);
                    MediaListAdapter.saveAdmired(media, Long.valueOf(admireCount.getText().toString()).longValue(), owner.admired);
                    owner.vid = media.getVid();
                    RequestParams params = new RequestParams();
                    params.putString("vid", owner.vid);
                    MeidianApi.getClient().admireVideo(params, new AdmireCallback(owner));
                    // Only admiring passes a fixed string to b_2.a, and only on the Dynamic and
                    // OtherSpace pages; other page types and unadmiring make no such call.
                    switch (owner.space) {
                        case Dynamic:
                            b_2.a(owner.context, "3-2-2");
                            break;
                        case OtherSpace:
                            b_2.a(owner.context, "6-3");
                            break;
                    }
                }
            } else {
                // Without an account the count, icon and Media are left unchanged.
                DialogHelper.showMainLoginDialog();
            }
        }

    }
}
