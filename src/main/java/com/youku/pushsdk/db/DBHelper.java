/*
 * Keeps a SQLite table of rows holding topic, message id and receive time, through one
 * process-wide helper. init must create it before getInstance returns anything but null.
 * queryMessageId reports whether a pair has been seen, insert records a pair with the current
 * time, and deleteExpireData removes rows older than a day. All three lock the helper.
 */
package com.youku.pushsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 已收到的push消息id，用于过滤重复消息
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "message_id";
    // 消息id保存一天
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, "push_sdk.db", null, 1);
    }

    public static synchronized void init(Context context) {
        // Only the first call creates the helper, and later calls are ignored; it stores the
        // application context rather than the caller's.
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
    }

    public static DBHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no unique key, so inserting the same topic and id twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (topic TEXT, msg_id INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean queryMessageId(String topic, int messageId) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "topic = ? AND msg_id = ?",
                new String[] { topic, String.valueOf(messageId) }, null, null, null);
        try {
            // True when at least one matching row exists, however many there are.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public synchronized void insert(String topic, int messageId) {
        ContentValues values = new ContentValues();
        values.put("topic", topic);
        values.put("msg_id", messageId);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void deleteExpireData() {
        // The cutoff is now minus 86,400,000 ms; at time 100,000,000, rows stamped before
        // 13,600,000 are deleted.
        getWritableDatabase().delete(TABLE, "time < ?",
                new String[] { String.valueOf(System.currentTimeMillis() - EXPIRE_MILLIS) });
    }
}
