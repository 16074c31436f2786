/*
 * Extends VideoInfo with the per-task data that UploadDatabase persists and the broadcasts report,
 * such as state, status code, owner and mission id. Most setters return this for chaining, and the
 * state constants 0 to 4 are the same numbers UploadDatabase filters on. Two videos are equal when
 * their task ids match.
 */
package com.youku.meidian.upload;

import android.text.TextUtils;

import com.youku.meidian.upload.core.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 上传视频信息
 */
public class UploadVideo extends VideoInfo {
    public static final int STATE_UPLOAD_DRAFT = 0;
    public static final int STATE_UPLOAD_READY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_UPLOAD_COMPLETED = 3;

    public static final int STATE_CANCEL = 4;

    /**
     * New videos start ready with status 20001, so an inserted video is found by queryNextReady
     * without further changes.
     */
    private int state = STATE_UPLOAD_READY;
    private String taskId = "";
    private String userId = "";
    private int statusCode = 20001;
    private String locationAddress = "";
    private long duration;
    private String createTime;
    private int thumbPosition = -1;
    /**
     * In-memory only: UploadDatabase stores no column for it, so it marks a cancel only while this
     * object is the current upload.
     */
    private boolean isCancel = false;
    /**
     * Defaults to 1, the same as the share column's default.
     */
    private int shareState = 1;
    private String mission = null;

    /**
     * @param desc 视频描述
     * @param filePath 视频路径
     */
    public UploadVideo(String desc, String filePath) {
        super(desc, filePath);
        long tmp = System.currentTimeMillis();
        // The task id is the current time in milliseconds with its first five digits dropped, so
        // 1234567890123 gives 67890123.
        this.taskId = String.valueOf(tmp).substring(5);

        // Same text form as SQLite's datetime(), so create_time values from either source sort
        // together.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.createTime = formatter.format(new Date(tmp));
    }

    /**
     * 比较两个视频信息对象，id相同则等同
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof UploadVideo) {
            // Compares by task id only, with TextUtils.equals treating two null ids as equal.
            return TextUtils.equals(taskId, ((UploadVideo) o).getTaskId());
        } else {
            return super.equals(o);
        }
    }

    /**
     * 输出Video Info to HashMap
     */
    @Override
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> kv= super.toHashMap();
        // Adds the thumbnail position (-1 when unset), location text and share flag to the map
        // built by VideoInfo.
        kv.put("clip_position", "" + getThumbPosition());
        kv.put("location", locationAddress);
        kv.put("share", "" + shareState);
        return kv;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public UploadVideo setState(int state) {
        this.state = state;
        return this;
    }

    public UploadVideo setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public UploadVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UploadVideo setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public UploadVideo setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
        return this;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UploadVideo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public UploadVideo setThumbPosition(int thumbPosition) {
        this.thumbPosition = thumbPosition;
        return this;
    }

    public UploadVideo setCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    public int getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public long getDuration() {
        return duration;
    }

    public int getThumbPosition() {
        return thumbPosition;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int state) {
        shareState = state;
    }

    public String getMission() {
        return mission;
    }

    public void setMission(String missionId) {
        mission = missionId;
    }
}
