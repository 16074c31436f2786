package com.youku.meidian.customUi;

/**
 * What RecorderProgress reports to the record screen, always on the UI thread.
 */
public interface RecordStateListener {

    /** The progress reached its end: recording stops and the clip is finished. */
    void onRecordStop();

    /** The progress passed the least length: the clip may be confirmed. */
    void onRecordEnabled();

    /** Deleting a segment took the progress back under the least length. */
    void onRecordDisabled();

    /** 0 no segment left, 1 segments kept, 2 the last segment is marked for deletion. */
    void onDeleteStateChanged(int state);
}
