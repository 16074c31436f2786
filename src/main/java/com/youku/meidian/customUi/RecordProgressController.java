package com.youku.meidian.customUi;

/**
 * Puts the record screen's controls back to a new session's state when the progress is cleared.
 */
public final class RecordProgressController {

    private final RecordStateListener listener;

    public RecordProgressController(RecordStateListener listener, int width, int height) {
        this.listener = listener;
    }

    public final void reset() {
        listener.onDeleteStateChanged(0);
    }
}
