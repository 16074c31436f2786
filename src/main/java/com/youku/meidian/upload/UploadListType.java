/*
 * Captures the List<UploadVideo> type for Gson when serializing video lists.
 */
package com.youku.meidian.upload;

import java.util.List;

final class UploadListType extends com.google.gson.reflect.TypeToken<List<UploadVideo>> {
    final UploadManager manager;

    UploadListType(UploadManager iUploadManager) {
        manager = iUploadManager;
    }
}
