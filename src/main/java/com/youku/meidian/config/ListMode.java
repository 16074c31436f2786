/*
 * Two int codes that pick the mode of UserUploadAdapter.
 */
package com.youku.meidian.config;

/**
 * Modes of UserUploadAdapter.
 */
public final class ListMode {
    public static final int UPLOADS = 1;
    public static final int USERS = 2;
}
