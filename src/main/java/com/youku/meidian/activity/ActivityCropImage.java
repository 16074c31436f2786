package com.youku.meidian.activity;

/**
 * The image crop screen (job 14, the account helper's): only its name here, so that its callers build.
 */
public class ActivityCropImage extends MonitoredActivity {
}
