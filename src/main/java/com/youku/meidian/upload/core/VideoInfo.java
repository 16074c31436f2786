/*
 * Carries one video's upload state between the app and UploadTask. This covers file facts (path,
 * name, extension, md5, size), plus the description and location sent with the create request. It
 * also holds server-assigned values (token, server URI and IP, video id) together with progress,
 * speed and the current step. UploadTask and its slice threads read and write one instance, and
 * because step stays on the object, a later start2 can resume where a previous run stopped.
 */
package com.youku.meidian.upload.core;

import java.io.File;
import java.util.HashMap;

public class VideoInfo {

    private String                  desc;
    private String                  fileMd5;
    private String                  fileName;
    private String                  filePath;
    private String                  filePostfix;
    private long                    fileSize;
    /**
     * Sent as empty strings in the create request when no location is set.
     */
    private String                  longitude          = "";
    private String                  latitude           = "";
    private int                     speed;
    private String                  upload_token;
    private String                  upload_server_uri;
    private String                  upload_server_ip   = "";
    private String                  vid                = "";
    private int                     progress           = 0;
    /**
     * Step numbers follow UploadTask's state machine; a new instance starts at 1, the create step.
     */
    protected int                   step               = 1;

    /**
     * filePath must be non-null, since setFilePath calls substring on it.
     */
    public VideoInfo(String desc, String filePath) {
        this.desc = desc;
        setFilePath(filePath);
    }

    /**
     * Returns false for a null path or a missing file. Otherwise it computes the md5, records the
     * file length, and returns true.
     */
    public Boolean checkFilePath(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        setFileMd5(HttpUtils.fileMd5(filePath));
        setFileSize(file.length());
        return true;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFilePostfix() {
        return this.filePostfix;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getStep() {
        return this.step;
    }

    public String getUploadServerIp() {
        return this.upload_server_ip;
    }

    public String getUploadServerUri() {
        return this.upload_server_uri;
    }

    public String getUploadToken() {
        return this.upload_token;
    }

    public String getVid() {
        return this.vid;
    }

    public VideoInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public VideoInfo setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    public VideoInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * The name is the text after the last slash and the postfix is the text after the last dot of
     * that name: /sdcard/a/clip.mp4 gives clip.mp4 and mp4. Without a dot, lastIndexOf returns -1,
     * so the whole name becomes the postfix; for example, clip gives clip.
     */
    public VideoInfo setFilePath(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        setFileName(fileName);
        String filePostfix = fileName.substring(fileName.lastIndexOf(".") + 1);
        setFilePostfix(filePostfix);
        this.filePath = filePath;
        return this;
    }

    public VideoInfo setFilePostfix(String filePostfix) {
        this.filePostfix = filePostfix;
        return this;
    }

    public VideoInfo setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public VideoInfo setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public VideoInfo setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public VideoInfo setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public VideoInfo setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    /**
     * UploadTask calls this on every transition, and start2 turns any value above 2 into 5.
     */
    public VideoInfo setStep(int step) {
        this.step = step;
        return this;
    }

    public VideoInfo setUploadServerIp(String upload_server_ip) {
        this.upload_server_ip = upload_server_ip;
        return this;
    }

    public VideoInfo setUploadServerUri(String upload_server_uri) {
        this.upload_server_uri = upload_server_uri;
        return this;
    }

    public VideoInfo setUploadToken(String upload_token) {
        this.upload_token = upload_token;
        return this;
    }

    public VideoInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    /**
     * @return { desc, file_md5, file_name, file_size, latitude, longitude }
     */
    public HashMap<String, String> toHashMap() {
        // Fields not yet set, such as the md5 before checkFilePath, go in as null values.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("desc", desc);
        params.put("file_md5", fileMd5);
        params.put("file_name", fileName);
        params.put("file_size", String.valueOf(fileSize));
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return params;
    }

    @Override
    public String toString() {
        return "VideoInfo [step="
                + step
                + ", filePath="
                + filePath
                + ", fileName="
                + fileName
                + ", filePostfix="
                + filePostfix
                + ", fileMd5="
                + fileMd5
                + ", fileSize="
                + fileSize
                + ", longitude="
                + longitude
                + ", latitude="
                + latitude
                + ", upload_token="
                + upload_token
                + ", upload_server_uri="
                + upload_server_uri
                + ", upload_server_ip="
                + upload_server_ip
                + ", desc="
                + desc
                + ", vid="
                + vid
                + ", progress="
                + progress
                + ", speed="
                + speed
                + "]";
    }

}
