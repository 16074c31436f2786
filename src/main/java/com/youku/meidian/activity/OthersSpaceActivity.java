/*
 * Shows another user's space through a fragment in the layout, with a back button and a more
 * button wired to a custom context menu. Each resume announces the page type on the default
 * EventBus. The menu gets its items from onEventList, and onItemSelected opens a dialog for item
 * 0. updateMoreButton reads the fragment's user to decide whether the more button shows.
 */
package com.youku.meidian.activity;

import android.os.Bundle;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.account.ContextMenuItem;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.config.PageType;
import com.youku.meidian.event.PayloadHolder;
import com.youku.meidian.fragment.OthersSpaceFragment;
import com.youku.meidian.greendao.User;

import java.util.List;

import de.greenrobot.event.EventBus;

public class OthersSpaceActivity extends BaseActivity implements View.OnClickListener {

  private View headerView;

  private View moreButton;

  private View backButton;

  OthersSpaceFragment spaceFragment;

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.animarotatetosmallhalf, R.anim.animatorrotatetosmallhalfdown);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.spaceActivity_backButton:
        finish();
        break;
      case R.id.spaceActivity_moreButton:
        // A tap is forwarded as a long-click on the same button.
        moreButton.performLongClick();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    PayloadHolder<PageType> eventPageType =
        new PayloadHolder<PageType>(PageType.OtherSpace);
    // Posted on every resume, so subscribers see the OtherSpace page type each time this screen
    // returns to the front.
    EventBus.getDefault().post(eventPageType);
  }

  @Override
  public final void onEventList(List<ContextMenuItem> items) {
    // Ids 0 and 1 are what onItemSelected switches on, and both colors are ARGB values with full
    // alpha.
    items.add(new ContextMenuItem().setId(0)
        .setText(getResources().getString(R.string.popupMenu_cancelFollowButton))
        .setTextColor(0xffa05fab));
    items.add(new ContextMenuItem().setId(1)
        .setText(getResources().getString(R.string.titlebar_cancelButton))
        .setTextColor(0xffa29ca3));
  }

  @Override
  public final void onItemSelected(ContextMenuItem item) {
    switch (item.getId()) {
      case 0:
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.dialog_title_delete_friend);
        dialog.setCancelListener(new OthersSpaceFollowClickListener(this));
        dialog.show(getSupportFragmentManager(), "deleteFriend");
        break;
      // Item 1 and any other id take no action here.
      default:
        break;
    }
  }

  public final void updateMoreButton() {
    // Visibility is left unchanged while the fragment has no user.
    User owner = spaceFragment.getUser();
    //只有关注后才显示取消关注按钮
    if (owner != null) {
      // Shown only when is_friend and user_type are both set, is_friend is not 0 and user_type is
      // not 3; is_friend 1 with user_type 3 hides it, and so does a null is_friend.
      if (owner.getIs_friend() != null &&
          owner.getIs_friend() != 0 && owner.getUser_type() != null
          && owner.getUser_type() != 3) {
        moreButton.setVisibility(View.VISIBLE);
      } else {
        moreButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_others_space);
    headerView = findViewById(R.id.spaceActivity_pageHeader);
    moreButton = findViewById(R.id.spaceActivity_moreButton);
    spaceFragment = (OthersSpaceFragment) getSupportFragmentManager().findFragmentById(R.id.others_space_fragment);
    backButton = findViewById(R.id.spaceActivity_backButton);
    backButton.setOnClickListener(this);
    moreButton.setOnClickListener(this);
    registerForCustomContextMenu(moreButton);
  }
}
