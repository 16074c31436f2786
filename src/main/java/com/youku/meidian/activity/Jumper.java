/*
 * Routes an incoming intent to the right screen, then always finishes itself in the finally block.
 * It first reports the current push message id, then looks for a JumperSource in the extras
 * (video, activity or friend feed); only when none is found does it match the intent's data URI
 * against video, user and bare-scheme prefixes. setBusRegistered(false) is called ahead of
 * super.onCreate so the setting is in place before BaseActivity's onCreate runs.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.youku.meidian.config.JumperSource;
import com.youku.meidian.event.ExitEvent;
import com.youku.meidian.manager.ClientReporter;
import com.youku.meidian.manager.PushMessageHandler;
import com.youku.meidian.util.NavigationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class Jumper extends BaseActivity {
  
  private static final String[] URL_PREFIXES = new String[] {
          "http://video-host.example/video",
          "meidian://video/"
  };
  private static final String[] USER_PREFIXES = new String[] {
          "meidian://user/"
  };
  private static final String[] SCHEME_PREFIXES = new String[] {
          "meidian:"
  };
  
  private static boolean startsWithAny(String[] carrets, String target) {
      if (target == null || carrets == null) return false;
      for (String carret : carrets) {
          if (target.startsWith(carret)) {
              return true;
          }
      }
      return false;
  }
  
  private Intent intent;

  private Bundle extras;

  private String activityId;
  
  private void openVideo(String id) {
      intent = new Intent(this, VideoInfoFragmentActivity.class);
      intent.putExtra("vid", id);
      intent.putExtra("to_jump", true);
      startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setBusRegistered(false);
    super.onCreate(savedInstanceState);
    try {
      ClientReporter.getInstance(this).reportOther(
              PushMessageHandler.getInstance(this).getMessageId());
      extras = getIntent().getExtras();
      boolean jumped = false;
      // A break from this block leaves jumped false, sending control on to the URI checks.
      jumped: {
        if (extras == null)
          break jumped;
        JumperSource jumpSource = (JumperSource) extras
                .getSerializable("key_jumper_from");
        if (jumpSource == null)
          break jumped;
        // Set once any source is present, even for Activity or an unlisted value that starts
        // nothing, so the URI is then not consulted.
        jumped = true;
        switch (jumpSource) {
        case Video:
          openVideo(extras.getString("id"));
          break;
        case Activity:
          activityId = extras.getString("id");
          break;
        // Opens the main screen with show_type 101 and posts an ExitEvent on the default bus.
        case FirendDynamic:
          intent = new Intent(this, MainActivity.class);
          intent.putExtra("show_type", 101);
          startActivity(intent);
          ExitEvent exitEvent = new ExitEvent();
          EventBus.getDefault().post(exitEvent);
          break;
        default:
          break;
        }
      }
      if (jumped) return;
      
      Uri data = getIntent().getData();
      String dataString = getIntent().getDataString();
      if (startsWithAny(URL_PREFIXES, dataString)) {
          Matcher matcher = Pattern.compile(".*/(id_)?([0-9a-zA-Z/+=]+)(\\.html)?").matcher(data.getPath());
          if (matcher.find()) {
              openVideo(matcher.group(2));
          }
      } else if (startsWithAny(USER_PREFIXES, dataString)) {
          Matcher matcher = Pattern.compile(".*/([0-9a-zA-Z/+=]+)").matcher(data.getPath());
          if (matcher.find()) {
              NavigationUtils.openOthersSpace(this, matcher.group(1));
          }
      } else if (startsWithAny(SCHEME_PREFIXES, dataString)) {
          // A bare scheme link starts the app as the launcher would, through SplashActivity in a
          // new or reset task.
          intent = new Intent(this, SplashActivity.class);
          intent.setAction(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          startActivity(intent);
      }
      
      
    } finally {
      // In finally, so this routing screen closes even when a step above throws.
      finish();
    }
  }

}
