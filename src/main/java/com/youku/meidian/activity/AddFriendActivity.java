/*
 * Screen whose layout comes from activity_add_friend; only its cancel button gets behaviour, an
 * AddFriendCancelClick bound to this activity.
 */
package com.youku.meidian.activity;

import android.os.Bundle;
import android.widget.Button;

import com.youku.meidian.R;

public class AddFriendActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		Button cancelButton = (Button)findViewById(R.id.add_friend_cancel);
		cancelButton.setOnClickListener(new AddFriendCancelClick(this));
    }
}
