package com.youku.meidian.customUi;

/**
 * Drag modes of a CropOverlay. IDLE is NONE and RESIZE is GROW under another name.
 */
final class CropMode {
    static final int NONE = 0;
    static final int IDLE = NONE;
    static final int MOVE = 1;
    static final int GROW = 2;
    static final int RESIZE = GROW;

    private CropMode() {
    }
}
