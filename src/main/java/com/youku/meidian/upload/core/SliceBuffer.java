/*
 * Pairs an upload task with the byte array that one slice thread reuses.
 */
package com.youku.meidian.upload.core;

final class SliceBuffer {

    final UploadTask task;
    byte[]           data;

    public SliceBuffer(UploadTask task, byte[] data) {
        this.task = task;
        this.data = data;
    }

}
