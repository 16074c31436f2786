package com.youku.meidian.camera;

public final class CameraConfig {
	// preview frame rate used for capture
    public static int frameRate = 25;
}
