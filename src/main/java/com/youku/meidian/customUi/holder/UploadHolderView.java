/*
 * A list row view for one upload video: thumbnail, creation time, a progress area and an action
 * button whose label and click both depend on the video's status code. bindVideo loads a cover
 * file stored next to the video or starts a ThumbnailTask to create it. It then resets every part
 * to a default state and applies the status. onClick reads the status of the video stored by the
 * last bindVideo call and either opens the share screen or resumes the upload.
 */
package com.youku.meidian.customUi.holder;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.VideoShareActivity_;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;
import com.youku.meidian.util.ThumbnailLoader;
import com.youku.meidian.util.ToastUtil;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;

public class UploadHolderView extends RelativeLayout implements View.OnClickListener {

	private ImageView thumbnailView;
	private TextView createTimeText;
	private View retryView;
	private TextView actionButton;
	private View progressLayout;
	private TextView progressText;
	private ProgressBar progressBar;

	private UploadVideo video;
	private Context context;

	public UploadHolderView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public UploadHolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public UploadHolderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// A screen width of 480 or less gets the small layout; both layouts must contain the ids
		// looked up below.
		if (MDApplication.screenWidth <= 480) {
			inflate(getContext(), R.layout.layout_upload_video_item_small, this);
		} else {
			inflate(getContext(), R.layout.layout_upload_video_item, this);
		}

		thumbnailView = (ImageView) findViewById(R.id.upload_thumbnail_view);
		createTimeText = (TextView) findViewById(R.id.create_time_text);
		retryView = findViewById(R.id.retry_view);
		actionButton = (TextView) findViewById(R.id.upload_action_button);
		progressLayout = findViewById(R.id.progress_layout);
		progressText = (TextView) findViewById(R.id.progress_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		actionButton.setOnClickListener(this);
	}

	public final void bindVideo(int position, UploadVideo video, View anchorView) {
		this.video = video;
		ImageView imageView = thumbnailView;
		String videoPath = video.getFilePath();

		// The tag ties this image view to the video and the row; ThumbnailTask finds the view
		// again by this tag once its file is written.
		imageView.setTag(videoPath + position);
		// Cleared so a recycled row does not show the previous video's thumbnail while loading.
		imageView.setImageDrawable(null);

		// The cover sits next to the video: /x/clip.mp4 maps to /x/clip.cover.
		String coverPath = videoPath.replace(".mp4", ".cover");
		File coverFile = new File(coverPath);

		if (coverFile.isFile() && coverFile.length() > 0) {
			ImageLoader.getInstance().displayImage(Uri.fromFile(coverFile).toString(),
                    imageView, ThumbnailLoader.displayOptions);
		} else {
			try {
				// Runs on the thread pool so several rows can extract frames in parallel; if the
				// pool rejects the task, the row keeps an empty thumbnail.
				new ThumbnailTask(this, videoPath, coverFile, anchorView,
						position).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
		}

		createTimeText.setText(this.video.getCreateTime());
		int statusCode = this.video.getStatusCode();

		// Default state before the switch, so a recycled row does not keep the previous status;
		// codes not listed below keep this state.
		progressBar.setVisibility(INVISIBLE);
		progressLayout.setVisibility(INVISIBLE);
		actionButton.setVisibility(VISIBLE);
		retryView.setVisibility(INVISIBLE);

		switch (statusCode) {
		// 20000 and 20005 set the same label; 20005 also shows the progress bar but not the
		// percentage layout.
		case 20000:
			actionButton.setText("分享");
			break;
		// 20001 and 20003 hide the button and show both the percentage text and the bar.
		case 20001:
		case 20003:
			actionButton.setVisibility(GONE);

			progressLayout.setVisibility(VISIBLE);
			progressText.setText(this.video.getProgress() + "%");
			progressBar.setVisibility(VISIBLE);
			progressBar.setProgress(this.video.getProgress());
			break;
		case 20004:
			actionButton.setText("完成");
			break;
		case 20005:
			actionButton.setText("分享");

			progressBar.setVisibility(VISIBLE);
			progressBar.setProgress(this.video.getProgress());
			break;
		// 22001 and 23001 also show the retry view.
		case 22001:
		case 23001:
			actionButton.setText("重试");
			retryView.setVisibility(VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// No video is bound before the first bindVideo call.
		if (video == null) {
			return;
		}

		switch (view.getId()) {
		case R.id.upload_action_button:
			switch (video.getStatusCode()) {
			// Needs a connection; opens the share screen with the video's task id under task_id.
			case 20000:
				if (MDApplication.networkConnected) {
					context.startActivity(
							VideoShareActivity_.createBuilder(context).get()
							.putExtra("task_id", video.getTaskId()));
				} else {
                    ToastUtil.showTip(R.string.network_error);
                }
				break;
			case 20005:
			case 22001:
			case 23001:
				if (MDApplication.networkConnected) {
					// After resuming, the row switches to progress at once instead of waiting for
					// the next bind; the stored status code is not changed here.
					UploadManager.getInstance().resumeTask(video.getTaskId());
					
					actionButton.setVisibility(GONE);
					progressLayout.setVisibility(VISIBLE);
					retryView.setVisibility(INVISIBLE);
					progressText.setText(video.getProgress() + "%");
					progressBar.setVisibility(VISIBLE);
					progressBar.setProgress(video.getProgress());
				} else {
                    ToastUtil.showTip(R.string.network_error);
                }
				break;
			}
			break;
		}
	}
}
