/*
 * Lets the user pick a cover time for a video: initData reads the path, the current cover time and
 * the duration, then sets up a thumbnail grid and a surface preview. The preview player exists
 * only while the surface does: it seeks to coverPos when the surface is created and is released
 * when it is destroyed. confirmCover returns coverPos as "cover_pos", which the share screen reads
 * for request 3276.
 */
package com.youku.meidian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.youku.meidian.R;
import com.youku.meidian.util.Logger2;

import java.io.IOException;

public class VideoShareThumbActivity extends BaseActivity implements SurfaceHolder.Callback
{
  /**
   * coverPos is in milliseconds; frameCount holds the duration in milliseconds as read from the
   * metadata, not a number of frames.
   */
  int coverPos, thumbMargin, frameSize, frameCount;
  private String videoPath;
  RelativeLayout.LayoutParams frameParams;
  MediaPlayer mediaPlayer;
  MediaMetadataRetriever retriever;
  Bitmap[] frames = new Bitmap[8];
  
  protected GridView   thumbGrid;
  protected View       anchorView, bottomView;
  protected SurfaceView thumbSurface;

  protected final void initData()
  {
    videoPath = getIntent().getStringExtra("video_path");
    coverPos = getIntent().getIntExtra("cover_pos", 0);
    retriever = new MediaMetadataRetriever();
    retriever.setDataSource(videoPath);
    frameCount = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    // A zero duration closes the screen without a result.
    if (frameCount == 0)
    {
      finish();
    }
    else
    {
      frameParams = (RelativeLayout.LayoutParams) anchorView.getLayoutParams();
      thumbMargin = frameParams.leftMargin;
      thumbGrid.setAdapter(new ThumbAdapter(this));
      thumbSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      thumbSurface.getHolder().addCallback(this);
      // Posted so the layout work runs on a later pass of the main thread, after initData returns.
      thumbGrid.post( new ThumbLayoutRunnable( this ) );
      thumbGrid.setOnTouchListener(new ThumbTouchListener(this));
    }
  }

  /**
   * Hands back the chosen time under "cover_pos" with RESULT_OK, then closes with the slide-down
   * transition.
   */
  protected final void confirmCover()
  {
    setResult(RESULT_OK, new Intent().putExtra("cover_pos", coverPos));
    finish();
  }

  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    mediaPlayer = new MediaPlayer();
    try
    {
      mediaPlayer.setDisplay(holder);
      mediaPlayer.setDataSource(videoPath);
      mediaPlayer.prepare();
      // seekTo uses milliseconds, the same unit as coverPos, so the preview opens on the current
      // cover; any failure is only logged and leaves the preview blank.
      mediaPlayer.seekTo(coverPos);
    }
    catch (IllegalArgumentException e)
    {
      Logger2.warning(e);
    }
    catch (SecurityException e)
    {
      Logger2.warning(e);
    }
    catch (IllegalStateException e)
    {
      Logger2.warning(e);
    }
    catch (IOException e)
    {
      Logger2.warning(e);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    // The player is released with the surface, so a new one is made each time the surface is
    // created again.
    mediaPlayer.release();
    mediaPlayer = null;
  }
}
