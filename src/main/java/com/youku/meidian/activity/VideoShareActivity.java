/*
 * Drives the screen where a recorded or pending video gets its description, cover, location and
 * share choice before it is saved as a draft or queued for upload. initData takes the video either
 * from an existing upload task or from intent extras, then builds a file-size label, a cover frame
 * and a blurred copy of that frame. Cover and place are picked in two child screens whose results
 * come back through onActivityResult, while location fixes and share-setting changes arrive as bus
 * events. publish and submit build an UploadVideo on their first call and hand it to
 * UploadManager; later calls reuse that same instance.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.json.JsonMapper;
import com.youku.meidian.R;
import com.youku.meidian.account.ContextMenuItem;
import com.youku.meidian.account.RegisterChoiceDialog;
import com.youku.meidian.api.LocationApi;
import com.youku.meidian.bean.LocationBean;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.event.LikeEvent;
import com.youku.meidian.event.LocationHolder;
import com.youku.meidian.location.LocationService;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.Logger2;
import com.youku.meidian.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoShareActivity extends BaseActivity
{
  /**
   * Place name shown in locationView; null means no place is chosen, which decides both what a
   * click does and whether the context menu gets items.
   */
  String           locationAddress;
  /**
   * Candidate places, sent as JSON to the place picker and reordered when one is picked so the
   * chosen one comes first.
   */
  List<LocationBean>    locations;
  private Bitmap   coverBitmap;
  private PrefStore      settings;
  private String        videoPath, taskId, mission;
  private UploadVideo uploadVideo;
  private MediaMetadataRetriever retriever;
  private RenderScript renderScript;
  private final int textLimit = 100;
  private Bitmap      snapshotBitmap;
  private Canvas      snapshotCanvas;
  /**
   * Cover frame time in milliseconds (default 2000, two seconds in), stored on the upload and
   * passed to and from the cover screen.
   */
  private int         coverPosition = 2000;
  private View        decorView;
  protected View coverView, blurredView, shareToggle, moreView;
  protected EditText     descEdit;
  protected TextView headerText, sizeText, locationView, publishButton;
  /**
   * Last fix delivered by onEvent(LocationHolder); its a() and b() results are what publish and
   * submit store through setLatitude and setLongitude.
   */
  private com.baidu.location.a_2 location;
  
  /**
   * Grabs the frame at coverPosition, crops it to a 240x240 thumbnail for coverView and paints a
   * blurred copy behind the page; it needs retriever to have a data source and renderScript to
   * exist, both set up in initData.
   */
  private void updateCover()
  {
    // getFrameAtTime takes microseconds, so the millisecond position is multiplied by 1000: the
    // default 2000 becomes 2,000,000, and the nearest sync frame is used.
    coverBitmap = retriever.getFrameAtTime(coverPosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    // Centre-crops to 240x240 and recycles the full-size frame; a null frame gives null here and
    // the method stops without touching the views.
    coverBitmap = ThumbnailUtils.extractThumbnail(coverBitmap, 240, 240, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    if (coverBitmap == null)
      return;
    coverView.setBackgroundDrawable(new BitmapDrawable(getResources(), coverBitmap));
    // The blur runs on a separate ARGB_8888 copy, so the sharp cover stays as it is and the pixels
    // match the four-byte U8_4 element the intrinsic is created with.
    Bitmap temp = coverBitmap.copy(Bitmap.Config.ARGB_8888, false);
    if (temp == null)
      return;
    Allocation input = Allocation.createFromBitmap(renderScript, temp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
    Allocation output = Allocation.createTyped(renderScript, input.getType());
    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    blur.setRadius(20f);
    blur.setInput(input);
    blur.forEach(output);
    // Blurred pixels are written back into the copy, which then becomes the background of
    // blurredView.
    output.copyTo(temp);
    blurredView.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
  }
  
  /**
   * Writes the current cover as a JPEG at quality 70 next to the video, swapping ".mp4" for
   * ".cover" in the path; it is called only after the video was copied into the draft folder, and
   * write failures are only logged.
   */
  private void saveCoverFile()
  {
    if (coverBitmap == null)
      return;
    File file = new File(videoPath.replace(".mp4", ".cover"));
    try
    {
      FileOutputStream fos = new FileOutputStream(file);
      coverBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
      fos.flush();
      fos.close();
    }
    catch (FileNotFoundException e)
    {
      Logger2.warning(e);
    }
    catch (IOException e)
    {
      Logger2.warning(e);
    }
  }
  
  /**
   * Handles the location menu filled in onEventList: id 0 clears the chosen place, id 1 opens the
   * place picker over a blurred screenshot, and id 2 has no branch, so choosing it changes nothing
   * here.
   */
  @Override
  public final void onItemSelected(ContextMenuItem item)
  {
    switch (item.getId())
    {
      case 0:
        // Clearing both fields sends the next onLocationClick back to requesting a fix and leaves
        // the menu empty next time.
        location = null;
        locationAddress = null;
        locationView.setCompoundDrawablePadding(0);
        locationView.setText(locationAddress);
        break;
      case 1:
      {
        if (decorView == null)
          decorView = getWindow().getDecorView();
        if (decorView != null)
        {
          // The divisor is twice the screen density, so on a density-3 device a 1080x1920 window
          // becomes a 180x320 bitmap and the canvas is scaled by 1/6 to fit it.
          final float density = getResources().getDisplayMetrics().density * 2f;
          snapshotBitmap = Bitmap.createBitmap((int) (decorView.getWidth() / density), (int) (decorView.getHeight() / density), Bitmap.Config.ARGB_8888);
          snapshotCanvas = new Canvas(snapshotBitmap);
          snapshotCanvas.scale(1f / density, 1f / density);
          decorView.draw(snapshotCanvas);
        }
        Allocation input = Allocation.createFromBitmap(renderScript, snapshotBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // A small radius is enough because the snapshot is already shrunk; the result goes to the
        // picker as its "bg" extra.
        blur.setRadius(3f);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(snapshotBitmap);
        // The place list travels as JSON under "locations"; request code 3277 routes the chosen
        // name back into onActivityResult.
        startActivityForResult(VideoShareLocationActivity_.createBuilder(this).get().putExtra("bg", snapshotBitmap).putExtra("locations",  new JsonMapper().toJson( locations, new VideoShareLocationListCallback( this ).getType() ) ), 3277);
      }
      break;
    }
  }

  /**
   * Fills the long-press menu for locationView; with no address set the list stays empty, and the
   * map entry (id 1) appears only when a fix object is held, so a place restored from an upload
   * task offers only unset and cancel.
   */
  @Override
  public final void onEventList(List<ContextMenuItem> list)
  {
    if (locationAddress != null)
    {
      list.add(new ContextMenuItem().setId(0).setText(getResources().getString(R.string.video_share_unset_location)).setTextColor(0xFFA05FAB));
      if (location != null)
        list.add(new ContextMenuItem().setId(1).setText(getResources().getString(R.string.video_share_view_on_map)).setTextColor(0xFFFE3267));
      list.add(new ContextMenuItem().setId(2).setText(getResources().getString(R.string.cancel)).setTextColor(0xFFA29CA3));
    }
  }
  
  /**
   * Runs once the views are bound, because it reads and writes descEdit, locationView, sizeText,
   * publishButton and shareToggle.
   */
  protected final void initData()
  {
    settings = PrefManager.getInstance().getSettings();
    taskId = getIntent().getStringExtra("task_id");
    descEdit.addTextChangedListener(new VideoShareDescWatcher(this));
    // A non-empty task_id means an existing upload is being edited, so its path, cover time,
    // description and place are restored and the publish button is hidden; otherwise the path and
    // an optional mission come from the intent.
    if( !TextUtils.isEmpty( taskId ) ) {
    	uploadVideo = UploadManager.getInstance().getVideo(taskId);
    	if (uploadVideo != null)
    	{
          videoPath = uploadVideo.getFilePath();
          coverPosition = uploadVideo.getThumbPosition();
          descEdit.setText(uploadVideo.getDesc());
          // Puts the caret after the restored text.
          descEdit.setSelection(descEdit.getText().length());
          publishButton.setVisibility(View.GONE);
          if (!TextUtils.isEmpty(uploadVideo.getLocationAddress()))
          {
            locationAddress = uploadVideo.getLocationAddress();
            locationView.setCompoundDrawablePadding(DisplayUtils.dpToPx(5f));
            locationView.setText(locationAddress);
          }
        }
    } else {
        videoPath = getIntent().getStringExtra("video_path");
        mission = getIntent().getStringExtra("mission");
    }
    // Created before updateCover runs below; also used later for the cover redraw in
    // onActivityResult and for the snapshot blur in the menu.
    renderScript = RenderScript.create(this);
    retriever = new MediaMetadataRetriever();
    if (!TextUtils.isEmpty(videoPath))
    {
      // file size shown as KB, MB or GB with one decimal place
      File videoFile = new File(videoPath);
      String sizeDesc;
      if (!videoFile.isFile())
      {
        sizeDesc = "";
      }
      else
      {
        // Example: 3,000,000 bytes gives 2929 KB, which is at least 1024, so 2929 / 1024 = 2.86
        // rounds half-up to "2.9MB"; 1,048,576 KB and above is shown in GB.
        long sizeKb = videoFile.length() / 1024L;
        if (sizeKb >= 1048576L)
          sizeDesc = new BigDecimal(sizeKb / 1024.0F / 1024.0F).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "GB";
        else if (sizeKb >= 1024L)
          sizeDesc = new BigDecimal(sizeKb / 1024.0F).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "MB";
        else
          sizeDesc = sizeKb + "KB";
      }
      sizeText.setText(getResources().getString(R.string.video_share_size) + sizeDesc);
      // If the file can't be opened, the exception is swallowed and no cover is drawn.
      try
      {
        retriever.setDataSource(videoPath);
        updateCover();
      }
      catch (Exception ignored)
      {
      }
    }
    // Lets a long click on locationView open the menu that onEventList fills.
    registerForCustomContextMenu(locationView);
    // The saved share choice is restored only for token type 2, the same type for which
    // toggleShare flips and stores the setting.
    if (AccountManager.getSinaTokenType() == 2)
    {
      shareToggle.setSelected(settings.getBoolean("uploadShare", true));
    }
  }
  
  /**
   * Opens the cover screen with the current path and cover time under request code 3276; does
   * nothing when no video path is known.
   */
  protected final void chooseCover()
  {
    if( !TextUtils.isEmpty( videoPath ) ) {
    	Intent intent = VideoShareThumbActivity_.createBuilder(this).get();
    	intent.putExtra("video_path", videoPath);
    	intent.putExtra("cover_pos", coverPosition);
    	startActivityForResult(intent, 3276);
    	
    	//统计
    	com.umeng.a.b_2.a(this, "2-5");
    }
  }
  
  /**
   * With no place yet, shows a "getting location" text and asks LocationService for a fix, which
   * comes back through onEvent(LocationHolder); with a place set, the long click opens the
   * unset/map/cancel menu.
   */
  protected final void onLocationClick()
  {
    if (locationAddress == null)
    {
      //统计
      com.umeng.a.b_2.a( this, "2-6" );
      locationView.setCompoundDrawablePadding(DisplayUtils.dpToPx(5f));
      locationView.setText(R.string.video_share_getting_location);
      //事件发送已开始获取地址，设置成不可点击状态 
      locationView.setEnabled( false );
      LocationService.getInstance().requestLocation();
    }
    else
    {
      locationView.performLongClick();
    }
  }
  
  /**
   * Token type 0 opens the register dialog, type 2 flips the toggle and stores it under
   * "uploadShare", and any other type opens the Weibo login screen.
   */
  protected final void toggleShare()
  {
    switch (AccountManager.getSinaTokenType())
    {
    case 0:
      new RegisterChoiceDialog().show(getSupportFragmentManager(), "dialog");
      break;
    case 2:
      shareToggle.setSelected(!shareToggle.isSelected());
      settings.putBoolean("uploadShare", Boolean.valueOf(shareToggle.isSelected()));
      break;
    default:
      startActivity(new Intent(this, SinaWeiboLoginActivity.class));
      break;
    }
    
  }

  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
  }
  
  /**
   * Saves the video as a local draft once an account exists: the first call copies the file,
   * builds the UploadVideo and adds it to UploadManager, and after that the relabelled button
   * opens the camera and disables itself.
   */
  protected final void publish()
  {
    if (!AccountManager.hasAccount())
    {
      new RegisterChoiceDialog().show(getSupportFragmentManager(), "dialog");
      return;
    }
    if (uploadVideo == null)
    {
      //统计
      com.umeng.a.b_2.a( this, "2-7" );
      // The copy goes into the app's external "draft" folder; if the folder is unavailable or the
      // copy fails, the upload keeps the original path and no cover file is written.
      File dir = getExternalFilesDir("draft");
      if (dir != null)
      {
        // The file name is built from the current time down to milliseconds, with kk giving hours
        // 1 to 24.
        String savePath = dir.getAbsolutePath() + File.separator + "meidian_" + new SimpleDateFormat("yyyyMMddkkmmssS").format(new Date()) + ".mp4";
        boolean saved = FileUtils.copyFile(videoPath, savePath);
        if (saved)
        {
          videoPath = savePath;
          saveCoverFile();
        }
      }
      uploadVideo = new UploadVideo(descEdit.getText().toString().trim(), videoPath);
      uploadVideo.setUserId(AccountManager.getUserId());
      uploadVideo.setThumbPosition(coverPosition);
      // State 0 and status code 20000 are what this draft path stores; submit does not set either.
      uploadVideo.setState(0);
      uploadVideo.setStatusCode(20000);
      if (!TextUtils.isEmpty(locationAddress))
      {
        uploadVideo.setLocationAddress(locationAddress);
        uploadVideo.setLatitude(String.valueOf(location.a()));
        uploadVideo.setLongitude(String.valueOf(location.b()));
      }
      if (!TextUtils.isEmpty(mission))
      {
        uploadVideo.setMission(mission);
      }
      UploadManager.getInstance().addVideo(uploadVideo);
      publishButton.setText(R.string.btn_back_camera);
      ToastUtil.show(R.string.draft_save_tip);
    } else {
        startActivity( CameraActivity_.createBuilder( this ).get() );
        publishButton.setEnabled( false );
    }
  }
  
  /**
   * Queues the video for upload and returns to MainActivity with SHOOT_FLAG set; a new upload is
   * built as in publish but with a share state, while an existing one is updated, saved and
   * resumed by its task id.
   */
  protected final void submit()
  {
    if (!AccountManager.hasAccount())
    {
      new RegisterChoiceDialog().show(getSupportFragmentManager(), "dialog");
      return;
    }
    if (uploadVideo == null)
    {
      File dir = getExternalFilesDir("draft");
      if (dir != null)
      {
        String savePath = dir.getAbsolutePath() + File.separator + "meidian_" + new SimpleDateFormat("yyyyMMddkkmmssS").format(new Date()) + ".mp4";
        boolean saved = FileUtils.copyFile(videoPath, savePath);
        if (saved)
        {
          videoPath = savePath;
          saveCoverFile();
        }
      }
      uploadVideo = new UploadVideo(descEdit.getText().toString().trim(), videoPath);
      uploadVideo.setUserId(AccountManager.getUserId());
      uploadVideo.setThumbPosition(coverPosition);
      if (!TextUtils.isEmpty(locationAddress))
      {
        uploadVideo.setLocationAddress(locationAddress);
        uploadVideo.setLatitude(String.valueOf(location.a()));
        uploadVideo.setLongitude(String.valueOf(location.b()));
      }
      if (!TextUtils.isEmpty(mission))
      {
        uploadVideo.setMission(mission);
      }
      // Share state is 2 when the toggle is on and 1 when it is off; with sharing off the mission
      // is dropped as well.
      uploadVideo.setShareState(shareToggle.isSelected() ? 2 : 1);
      if (!shareToggle.isSelected())
        uploadVideo.setMission(null);
      UploadManager.getInstance().addVideo(uploadVideo);
    }
    else
    {
      //统计
      com.umeng.a.b_2.a( this, "5-2" );
      uploadVideo.setDesc(descEdit.getText().toString().trim());
      uploadVideo.setThumbPosition(coverPosition);
      if (!TextUtils.isEmpty(locationAddress))
      {
        uploadVideo.setLocationAddress(locationAddress);
        // Coordinates are updated only when a fix is held, so a place restored from the task keeps
        // its stored coordinates.
        if (location != null)
        {
          uploadVideo.setLatitude(String.valueOf(location.a()));
          uploadVideo.setLongitude(String.valueOf(location.b()));
        }
      }
      uploadVideo.setShareState(shareToggle.isSelected() ? 2 : 1);
      if (!shareToggle.isSelected())
        uploadVideo.setMission(null);
      UploadManager.getInstance().saveVideo(uploadVideo);
      UploadManager.getInstance().resumeTask(uploadVideo.getTaskId());
    }
    startActivity(new Intent(this, MainActivity.class).putExtra("SHOOT_FLAG", true));
    overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
  }
  
  /**
   * Request 3276 brings a new cover time from the cover screen and redraws both cover views; 3277
   * brings the chosen place name from the picker.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    case 3276:
      if (resultCode == RESULT_OK)
      {
        coverPosition = data.getIntExtra("cover_pos", 0);
        updateCover();
      }
      break;
    case 3277:
      if (resultCode == RESULT_OK)
      {
        locationAddress = data.getStringExtra("location_name");
        locationView.setText(locationAddress);
        //The LocationBean instance is just used for List indexOf method that calls the equals method to comparing object.
        LocationBean locationTmp = new LocationBean();
        locationTmp.name = locationAddress;
        // Moving the match to index 0 makes the picker preselect it next time, since it marks the
        // first entry as selected; a name not in the list leaves the order unchanged.
        int idx = locations.indexOf(locationTmp);
        if (idx != -1)
        {
          locations.add( 0, locations.remove(idx));
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * setBusRegistered(true) is set before super.onCreate so it is already in place while the base
   * class creates the activity; the two onEvent methods below are the bus receivers.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    setBusRegistered(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Answers the request made in onLocationClick and re-enables locationView; a missing fix, or one
   * with both values at or below 1e-20, shows "unknown location", otherwise nearby places are
   * fetched with b() passed before a().
   */
  public void onEvent( LocationHolder event )
  {
    locationView.setEnabled( true );
    location = event.getLocation();
    if (location == null || (location.b() <= 0.00000000000000000001 && location.a() <= 0.00000000000000000001))
    {
      locationView.setText(R.string.video_share_unknown_location);
    }
    else
    {
      new LocationApi().fetchLocations(location.b(), location.a(), new LocationRequestListener(this));
    }
  }

  /**
   * For token type 2, forces sharing on and stores it, so the toggle and the saved "uploadShare"
   * value agree.
   */
  public void onEvent( LikeEvent event )
  {
    if (AccountManager.getSinaTokenType() == 2)
    {
    	settings.putBoolean("uploadShare", Boolean.valueOf(true));
    	shareToggle.setSelected(true);
    }
  }
  
}
