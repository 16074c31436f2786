/*
 * Stores upload tasks in one SQLite table, upload_task, keyed by task_id, and converts rows to and
 * from UploadVideo objects. One process-wide instance holds a writable connection opened in the
 * constructor, and every query and update goes through it. Whole-row writes use toContentValues,
 * partial writes use updateFields with column names that UploadHelper.fieldNameMap maps to
 * reflective fields, and reads use cursorToVideo. The ready, unfinished and cancelled queries
 * filter by UploadVideo's numeric state constants and by user, taking the current user from
 * AccountManager except in queryCancelled.
 */
package com.youku.meidian.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.AccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 保存上传视频数据库
 */
class UploadDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile UploadDatabase instance;

    private SQLiteDatabase database;

    public static UploadDatabase getInstance() {
        if (instance == null) {
            synchronized (UploadDatabase.class) {
                if (instance == null) {
                    instance = new UploadDatabase(MDApplication.appContext);
                }
            }
        }
        return instance;
    }

    private UploadDatabase(Context context) {
        // Version 1 with no upgrade steps; getWritableDatabase runs onCreate the first time the
        // file is created.
        super(context, "upload.db", null, 1);
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The state column holds UploadVideo's state constants 0 to 4; create_time defaults to
        // local time as yyyy-MM-dd HH:mm:ss text, which sorts chronologically, and share defaults
        // to 1.
        db.execSQL(" CREATE TABLE IF NOT EXISTS upload_task ( "
                + " task_id VARCHAR PRIMARY KEY,  desc VARCHAR, user_id VARCHAR, "
                + " duration INTEGER, longitude VARCHAR, latitude VARCHAR, location_address VARCHAR, "
                + " file_path VARCHAR, file_name VARCHAR, file_postfix VARCHAR,  file_size INTEGER, file_md5 VARCHAR, "
                + " step INTEHER, state INTEHER, upload_token VARCHAR, upload_server_uri VARCHAR, upload_server_ip VARCHAR, "
                + " progress INTEGER, status_code INTEGER, vid VARCHAR, thumbposition INTEGER, "
                + " create_time TIMESTAMP NOT NULL DEFAULT (datetime('now', 'localtime')), "
                + " share INTEGER NOT NULL DEFAULT 1, "
                + " mission VARCHAR"
                + ");");
    }

    public boolean insertVideo(UploadVideo video) {
        ContentValues values = toContentValues(video);
        // insert returns -1 on failure, for example when a row with the same task_id already
        // exists, so a duplicate id yields false.
        long id = database.insert("upload_task", null, values);
        return id != -1;
    }

    public boolean updateVideo(UploadVideo video) {
        ContentValues values = toContentValues(video);
        // Succeeds only when exactly one row matched the task id; an unknown id gives 0 and false.
        long result = database.update("upload_task", values, "task_id = ?",
                new String[]{video.getTaskId()});
        return result == 1;
    }

    /**
     * Writes only the named columns of the video's row. Each name is looked up in
     * UploadHelper.fieldNameMap and the field is read reflectively from the video; names with no
     * entry are skipped, and each value is stored as its string form, so progress 40 is written as
     * "40".
     */
    public boolean updateFields(UploadVideo video, String... fields) {
        ContentValues values = new ContentValues();
        try {
            for (String field : fields) {
                Field classField = UploadHelper.fieldNameMap.get(field);
                if (classField == null) {
                    continue;
                }
                String value = "" + classField.get(video);
                values.put(field, value);
            }
        } catch (Exception e) {
            UploadHelper.onUploadEnd();
        }
        new StringBuilder("db update ").append(values.toString());
        UploadHelper.onUploadStart();
        long result = database.update("upload_task", values, "task_id = ?",
                new String[]{video.getTaskId()});
        // True when at least one row with this task id changed.
        return result > 0;
    }

    public void updateField(String taskId, String key, String value) {
        // The column name is concatenated into the statement while value and task id are bound, so
        // key must be a column of upload_task such as state or status_code.
        String sql = "UPDATE upload_task SET " + key + " = ? WHERE task_id = ?";
        database.execSQL(sql, new String[] {value, taskId});
    }

    public UploadVideo queryByTaskId(String taskId) {
        UploadVideo video = null;
        Cursor cursor = database.rawQuery("SELECT * FROM upload_task WHERE task_id = ?", new String[]{taskId});
        // Returns null when no row has this id; otherwise only the first row is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            video = cursorToVideo(cursor);
        }
        cursor.close();
        return video;
    }

    public UploadVideo queryNextReady() {
        UploadVideo video = null;
        // Picks the current user's oldest task in state 1 (ready) by create_time; returns null
        // when none remain, which ends the worker loop.
        Cursor cursor = database.rawQuery("SELECT * FROM upload_task WHERE state = 1 AND user_id = ? "
                + " ORDER BY create_time LIMIT 1", new String[]{AccountManager.getUserId()});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            video = cursorToVideo(cursor);
        }
        cursor.close();
        return video;
    }

    public boolean deleteVideo(String taskId) {
        long result = database.delete("upload_task", "task_id = ?", new String[]{taskId});
        return result > 0;
    }

    public ArrayList<UploadVideo> queryUnfinished() {
        ArrayList<UploadVideo> videos = new ArrayList<UploadVideo>();
        UploadHelper.onUploadStart();
        // Unfinished means any state other than 3 (completed) and 4 (cancelled), so drafts, ready
        // and paused tasks are all included.
        Cursor cursor = database.rawQuery("SELECT * FROM upload_task WHERE state != 4 AND state != 3 AND user_id = ? "
                , new String[] {AccountManager.getUserId()});
        if (cursor.getCount() > 0) {
            // moveToNext from the initial position before the first row visits every row in order.
            while (cursor.moveToNext()) {
                UploadVideo video = cursorToVideo(cursor);
                videos.add(video);
            }
        }
        cursor.close();
        return videos;
    }

    public ArrayList<UploadVideo> queryCancelled(String userId) {
        ArrayList<UploadVideo> videos = new ArrayList<UploadVideo>();
        UploadHelper.onUploadStart();
        // Unlike the other queries, the user id is passed in rather than read from AccountManager.
        Cursor cursor = database.rawQuery("SELECT * FROM upload_task WHERE state = 4 AND user_id = ? "
                , new String[] {userId});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                UploadVideo video = cursorToVideo(cursor);
                videos.add(video);
            }
        }
        cursor.close();
        return videos;
    }

    public void pauseReadyTasks() {
        // Moves the current user's ready tasks to paused (2), so queryNextReady finds none of them
        // until a task is resumed.
        database.execSQL("UPDATE upload_task SET state = ? WHERE state = 1 AND user_id = ?",
                new String[]{UploadVideo.STATE_PAUSE + "", AccountManager.getUserId()});
    }

    public void resetStatusCodes() {
        // Rewrites status 20001 to 22001 for the current user, the same pair onError chooses
        // between depending on the upload flag.
        database.execSQL("UPDATE upload_task SET status_code = ? WHERE status_code = 20001 AND user_id = ?",
                new String[]{"22001", AccountManager.getUserId()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private static UploadVideo cursorToVideo(Cursor cursor){
        // The constructor generates a fresh task id and create time, which the setters below
        // overwrite with the stored values.
        UploadVideo video = new UploadVideo(
                cursor.getString(cursor.getColumnIndex("desc")),
                cursor.getString(cursor.getColumnIndex("file_path")));
        video.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));
        video.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        video.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
        video.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
        video.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
        video.setFileMd5(cursor.getString(cursor.getColumnIndex("file_md5")));
        video.setUploadToken(cursor.getString(cursor.getColumnIndex("upload_token")));
        video.setUploadServerUri(cursor.getString(cursor.getColumnIndex("upload_server_uri")));
        video.setUploadServerIp(cursor.getString(cursor.getColumnIndex("upload_server_ip")));
        video.setStep(cursor.getInt(cursor.getColumnIndex("step")));
        video.setState(cursor.getInt(cursor.getColumnIndex("state")));
        video.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        video.setStatusCode(cursor.getInt(cursor.getColumnIndex("status_code")));
        video.setLocationAddress(cursor.getString(cursor.getColumnIndex("location_address")));
        video.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        video.setVid(cursor.getString(cursor.getColumnIndex("vid")));
        video.setThumbPosition(cursor.getInt(cursor.getColumnIndex("thumbposition")));
        video.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
        // isCancel has no column, so every video read here starts with it false.
        video.setShareState(cursor.getInt(cursor.getColumnIndex("share")));
        video.setMission(cursor.getString(cursor.getColumnIndex("mission")));
        return video;
    }

    private static ContentValues toContentValues(UploadVideo video) {
        ContentValues values = new ContentValues();
        values.put("task_id", video.getTaskId());
        values.put("desc", video.getDesc());
        values.put("user_id", video.getUserId());
        values.put("longitude", video.getLongitude());
        values.put("latitude", video.getLatitude());
        values.put("step", video.getStep());
        values.put("state", video.getState());
        values.put("location_address", video.getLocationAddress());
        values.put("duration", video.getDuration());
        values.put("file_path", video.getFilePath());
        values.put("file_name", video.getFileName());
        values.put("file_postfix", video.getFilePostfix());
        values.put("file_size", video.getFileSize());
        values.put("file_md5", video.getFileMd5());
        values.put("progress", video.getProgress());
        values.put("status_code", video.getStatusCode());
        values.put("upload_token", video.getUploadToken());
        values.put("upload_server_uri", video.getUploadServerUri());
        values.put("upload_server_ip", video.getUploadServerIp());
        values.put("vid", video.getVid());
        values.put("thumbposition", video.getThumbPosition());
        // create_time is left out when null so the column default (current local time) applies on
        // insert; on update the stored value is kept.
        if(video.getCreateTime() != null) {
            values.put("create_time", video.getCreateTime());
        }
        values.put("share", video.getShareState());
        values.put("mission", video.getMission());
        return values;
    }

}
