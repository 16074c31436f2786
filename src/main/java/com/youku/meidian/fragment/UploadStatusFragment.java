/*
 * Friends-timeline list built on MediaListFragment that also overlays the state of the current
 * video upload: a progress layer, a failure panel with a message and retry button, and a success
 * panel with share buttons. Upload broadcasts reach it through a receiver for
 * UPLOAD_TASK_UI_BROADCAST, a Timer runs TimerRefreshTask repeatedly, and event-bus events reset,
 * hide or refresh the panels and the list. onActivityCreated looks up every panel view, so it must
 * run before onClick, isInProgress and showUploadResult. onDestroyView unregisters the receiver
 * and cancels the timer.
 */
package com.youku.meidian.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.base.JsonMapper;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.config.ApiConfig;
import com.youku.meidian.config.PageType;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.data.user.UserRepository;
import com.youku.meidian.event.ClickEvent;
import com.youku.meidian.event.ModelHolder;
import com.youku.meidian.event.RefreshEvent;
import com.youku.meidian.event.ShareEvent;
import com.youku.meidian.event.StringHolder;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.User;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.ShareHelper;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.wxapi.ShareInfo;

import java.util.Timer;

public final class UploadStatusFragment extends MediaListFragment implements View.OnClickListener {
    private TextView messageView;
    ImageView coverView;
    private ImageView qqShareView;
    private ImageView weixinShareView;
    private ImageView timelineShareView;
    private Button shareButton;
    private ShareInfo shareContent;
    /**
     * The upload the panels describe. buildShareInfo and onEvent(StringHolder) read it without a
     * null check, so it must be set before they run.
     */
    UploadVideo video;
    /**
     * Makes the first onResume return before the call at the end of that method.
     */
    private boolean firstResume = true;
    private Timer refreshTimer;
    private UserRepository userDao2;
    View.OnTouchListener touchListener = new NoTouchListener(this);
    JsonMapper touchHelper = new JsonMapper();
    private BroadcastReceiver uploadReceiver = new UploadStatusReceiver(this);
    /**
     * Static, so isInProgress and every instance read the layer found by the most recent onActivityCreated(Bundle)
     * call.
     */
    static FrameLayout progressLayer;
    /**
     * Read only by isInProgress in this class.
     */
    static int errorCode;
    RelativeLayout successLayout;
    RelativeLayout failLayout;
    ProgressBar progressBar;
    private Button retryButton;
    ImageView failIcon;
    private MediaDbManager mediaDao2;

    /**
     * Never returns null. Example: a video with desc "hi" gets the default share text, a
     * full-width colon, then "hi"; a null or empty desc gets the default text alone.
     */
    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        // The image path is set only when a cover file exists for the video.
        if (FileUtils.getCoverFile(this.video) != null && FileUtils.getCoverFile(this.video).getAbsolutePath() != null) {
            shareInfo.setImageUrl(FileUtils.getCoverFile(this.video).getAbsolutePath());
        }
        if (this.video.getVid() != null) {
            shareInfo.setVid(this.video.getVid());
        }
        String string = getActivity().getResources().getString(R.string.share_default_text);
        if (this.video.getDesc() == null || this.video.getDesc().equals("")) {
            shareInfo.setDescription(string);
        } else {
            shareInfo.setDescription(string + "：" + this.video.getDesc());
        }
        return shareInfo;
    }

    static void checkNewFeeds(UploadStatusFragment fragment) {
        // Checks only for logged-in users and only while ActivityState.skipFeedCheck is false. The
        // response goes to a ResultParseListener bound to this fragment.
        if (AccountManager.hasAccount() && !ActivityState.skipFeedCheck) {
            MeidianApi.getClient().checkFriendsTimeline(new ResultParseListener(fragment));
        }
    }

    // Shows the result panel of a finished upload; on success a local placeholder media is stored.
    static void showUploadResult(UploadStatusFragment fragment, boolean success) {
        if (success) {
            showView(fragment.successLayout);
            hideView(fragment.failLayout);
            // The placeholder media links a new User copied from the logged-in account, so
            // AccountManager.getAccount() must be non-null here.
            UploadVideo video = fragment.video;
            if (video != null) {
                Account account = AccountManager.getAccount();
                Media media = new Media();
                User user = new User();
                user.setId(DisplayUtils.generateId());
                user.setNickname(account.getNickname());
                user.setAvatar_small(account.getAvatar_small());
                user.setUid(account.getUid());
                media.setVid(video.getVid());
                media.setDesc(video.getDesc());
                media.setLocation(video.getLocationAddress());
                media.setCover("file://" + video.getFilePath().replace(".mp4", ".cover"));
                media.setVideo_type(PageType.Local.toString());
                media.setExtra_id(MediaDbManager.getMaxExtraId() + 1 + 1);
                media.setUser(user);
                UserRepository.saveUser(user);
                MediaDbManager.saveMedia(media);
            }
            // The inherited loadData runs after the save, so it sees the stored placeholder.
            fragment.loadData();
            FileUtils.loadCover(fragment.coverView, fragment.video);
        } else {
            hideView(fragment.successLayout);
            showView(fragment.failLayout);
            FileUtils.loadCover(fragment.failIcon, fragment.video);
        }
        // The progress layer is hidden for both outcomes.
        hideView(progressLayer);
    }

    /**
     * True while errorCode is 20003 or the progress layer is visible. Requires
     * onActivityCreated(Bundle) to have set progressLayer.
     */
    public static boolean isInProgress() {
        return errorCode == 20003 || progressLayer.getVisibility() == View.VISIBLE;
    }

    public static UploadStatusFragment newInstance() {
        return new UploadStatusFragment();
    }

    private void share(boolean bl) {
        // The flag goes to setTimeline: the share_moment button passes false and the delete button
        // passes true.
        this.shareContent = this.buildShareInfo();
        if (this.shareContent != null) {
            this.shareContent.setShareTypeVideo();
            this.shareContent.setTimeline(bl);
            ShareHelper.shareToWeixin(this.shareContent, this.getActivity(), this.getFragmentManager());
        }
    }

    @Override
    public final PageType getFeedType() {
        return PageType.Dynamic;
    }

    @Override
    protected final String getApiPath() {
        // Friends-timeline endpoint under the configured base URL.
        return ApiConfig.baseUrl + "timeline/friends.json";
    }

    @Override
    public final String getTargetUid() {
        // The timeline is requested for the logged-in user's id.
        return AccountManager.getUserId();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        enableEventBus();
        super.onCreate(bundle);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        progressLayer = (FrameLayout) this.getView().findViewById(R.id.upload_status);
        failLayout = (RelativeLayout) this.getView().findViewById(R.id.submit_failure_layout);
        successLayout = (RelativeLayout) this.getView().findViewById(R.id.submit_success_layout);
        // Looked up inside progressLayer; the other child views come from the failure and success
        // panels.
        progressBar = (ProgressBar) progressLayer.findViewById(R.id.progress);
        messageView = (TextView) this.failLayout.findViewById(R.id.message);
        retryButton = (Button) this.failLayout.findViewById(R.id.retry);
        failIcon = (ImageView) this.failLayout.findViewById(R.id.error_icon);
        coverView = (ImageView) this.successLayout.findViewById(R.id.video_cover);
        // The view ids do not describe these buttons' actions; onClick maps share_weixin to the QQ
        // share, share_moment and delete to the two share() calls, and enter_video to closing the
        // panel.
        qqShareView = (ImageView) this.successLayout.findViewById(R.id.share_weixin);
        weixinShareView = (ImageView) this.successLayout.findViewById(R.id.share_moment);
        timelineShareView = (ImageView) this.successLayout.findViewById(R.id.delete);
        shareButton = (Button) this.successLayout.findViewById(R.id.enter_video);
        messageView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        qqShareView.setOnClickListener(this);
        weixinShareView.setOnClickListener(this);
        timelineShareView.setOnClickListener(this);
        // One touch listener instance is shared by all three overlays.
        progressLayer.setOnTouchListener(touchListener);
        failLayout.setOnTouchListener(touchListener);
        successLayout.setOnTouchListener(touchListener);
        // The getters are static, so the getInstance() call before each one has no result that is
        // used.
        ManagerFactory.getInstance();
        mediaDao2 = ManagerFactory.getMediaManager();
        ManagerFactory.getInstance();
        userDao2 = ManagerFactory.getUserManager();
        // Registered on the application context. onDestroyView() unregisters the same receiver with the same
        // context, and the two calls must stay paired.
        LocalBroadcastManager.getInstance(MDApplication.appContext).registerReceiver(uploadReceiver, new IntentFilter("UPLOAD_TASK_UI_BROADCAST"));
        refreshTimer = new Timer();
        // First run after 5 s, then every 60 s, until onDestroyView() cancels the timer.
        refreshTimer.schedule(new TimerRefreshTask(this), 5000, 60000);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(MDApplication.appContext).unregisterReceiver(uploadReceiver);
        // Null only if onActivityCreated never ran.
        if (refreshTimer != null) {
            // A cancelled Timer cannot be scheduled again, which is why onActivityCreated creates
            // a new one on each call.
            refreshTimer.cancel();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Offline, only a tip is shown and the failure panel stays. Online, the upload task is
            // resumed by id when a video is set, and the panel is hidden.
            case R.id.message:
                if (!MDApplication.networkConnected) {
                    ToastUtil.showTip(R.string.network_failure);
                    break;
                }
                if (this.video != null) {
                    UploadManager.getInstance().resumeTask(this.video.getTaskId());
                }
                this.hideView(this.failLayout);
                break;
            // The retry button only dismisses the failure panel.
            case R.id.retry:
                this.hideView(this.failLayout);
                break;
            case R.id.enter_video:
                this.hideView(this.successLayout);
                break;
            case R.id.share_weixin:
                // Unlike share(), this path calls neither setShareTypeVideo nor setTimeline.
                this.shareContent = this.buildShareInfo();
                if (this.shareContent != null) {
                    ShareHelper.shareToQq(this.shareContent, this.getActivity(), this.getFragmentManager());
                }
                break;
            case R.id.share_moment:
                this.share(false);
                break;
            case R.id.delete:
                this.share(true);
                break;
            default:
                break;
        }
    }

    public final void onEvent(ClickEvent clickEvent) {
        // Each overlay is null-checked because this event can arrive before onActivityCreated has
        // looked them up.
        initEmptyState();
        if (progressLayer != null) {
            this.hideView(progressLayer);
        }
        if (failLayout != null) {
            this.hideView(failLayout);
        }
        if (successLayout != null) {
            this.hideView(successLayout);
        }
    }

    public final void onEvent(StringHolder stringHolder) {
        // Progress is hidden only when the event value equals the current upload's vid. The video
        // must be non-null at this point.
        if (stringHolder.getValue() != null && this.video.getVid() != null && stringHolder.getValue().equals(this.video.getVid()) && progressLayer != null) {
            this.hideView(progressLayer);
        }
    }

    public final void onEvent(RefreshEvent refreshEvent) {
        this.refreshData();
    }

    public final void onEvent(ShareEvent shareEvent) {
        // Refreshes only for a logged-in user whose media list is still empty.
        if (AccountManager.hasAccount() && this.getMediaList().size() <= 0) {
            this.refreshData();
        }
    }

    public final void onEvent(ModelHolder modelHolder) {
        // Scrolls the list to position 1 when the event names this fragment's page type.
        if (modelHolder.getModel() == PageType.Dynamic && this.getListView() != null) {
            this.getListView().setSelection(1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            return;
        }
        com.umeng.a.b_2.a("friendPage");
    }

    @Override
    public final void onPause() {
        super.onPause();
        com.umeng.a.b_2.b("friendPage");
    }
}
