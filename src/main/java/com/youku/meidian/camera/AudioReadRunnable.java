/*
 * Runs the microphone loop on its own thread: it starts the shared recorder, then loops while
 * running, and on each pass where the capture is recording it reads one chunk and passes it to
 * MediaMixer.putAudio.
 */
package com.youku.meidian.camera;

import com.youku.meidian.jni.MediaMixer;

final class AudioReadRunnable implements Runnable {
	final AudioCapture capture;
	private byte[] buffer = null;
	private int bufferSize = 0;
	private volatile boolean running = false;

	public AudioReadRunnable(AudioCapture capture, int bufferSize) {
		this.capture = capture;
		this.bufferSize = bufferSize;
		buffer = new byte[this.bufferSize];
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public final void run() {
		try {
			capture.audioRecord.startRecording();
			capture.readError = false;
		} catch (Exception e) {
			e.printStackTrace();
			capture.readError = true;
		}

		// This loop never sleeps and keeps spinning while not recording; only setRunning(false)
		// ends it.
		while (running) {
			if (capture.recording) {
				try {
					if (capture.readError == false) {
						int readBytes = capture.audioRecord.read(buffer, 0,
								AudioCapture.bufferSize);
						capture.frameCount++;
						// the first read is dropped
						if (capture.frameCount != 1) {
							MediaMixer.putAudio(buffer, readBytes);
						}
					} else {
						// readError is set only before the loop, so in this branch no read ever
						// happened and the zeroed buffer is sent at full size.
						MediaMixer.putAudio(buffer, AudioCapture.bufferSize);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The recorder is released here on the reader thread after the loop exits, not by
		// stopRecording itself.
		if (capture.audioRecord != null) {
			capture.audioRecord.release();
		}
	}
}
