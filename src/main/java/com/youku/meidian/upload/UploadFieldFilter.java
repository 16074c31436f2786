/*
 * Restricts Gson output for upload videos to ten named fields, such as taskId, progress and
 * statusCode; every other field, including state, is skipped.
 */
package com.youku.meidian.upload;

import java.util.ArrayList;
import java.util.List;

public final class UploadFieldFilter implements com.google.gson.ExclusionStrategy {
    private List<String> fieldNames = new ArrayList<String>();

    public UploadFieldFilter() {
        fieldNames.add("taskId");
        fieldNames.add("desc");
        fieldNames.add("filePath");
        fieldNames.add("fileSize");
        fieldNames.add("progress");
        fieldNames.add("speed");
        fieldNames.add("vid");
        fieldNames.add("statusCode");
        fieldNames.add("createTime");
        fieldNames.add("locationAddress");
    }

    @Override
    public final boolean shouldSkipField(com.google.gson.FieldAttributes fieldAttributes) {
        // Matching is by field name alone, regardless of declaring class, so an inherited field
        // with a listed name is kept too.
        return !(fieldNames != null && !fieldNames.isEmpty()) || !(fieldNames.contains(fieldAttributes.getName()));
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        // No class is skipped as a whole; only the fields above are filtered.
        return false;
    }
}
