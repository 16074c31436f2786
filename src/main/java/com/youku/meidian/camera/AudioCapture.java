/*
 * Captures 16-bit mono PCM at 44100 Hz from the microphone and starts a reader thread in the
 * constructor. The synchronized start, pause and stop methods set the recording flag that gates
 * whether the reader forwards data; stop also ends the reader loop, which then releases the
 * recorder.
 */
package com.youku.meidian.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class AudioCapture {
	/**
	 * Bytes asked for on each read: 4608 bytes of 16-bit mono is 2304 samples, about 52 ms at
	 * 44100 Hz.
	 */
	public static int bufferSize = 4608;
	public static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	AudioRecord audioRecord;

	private AudioReadRunnable reader;
	public int frameCount = 0;
	private int minBufferSize = AudioRecord.getMinBufferSize(
			44100, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

	boolean readError = false;
	volatile boolean recording = false;

	public AudioCapture() {
		// The recorder's buffer is raised to at least one full read when the platform minimum is
		// smaller.
		if (minBufferSize < bufferSize)
			minBufferSize = bufferSize;

		try {
			this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					44100, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		reader = new AudioReadRunnable(this, minBufferSize);
		reader.setRunning(true);
		new Thread(reader).start();
	}

	public final synchronized void startRecording() {
		this.recording = true;
		// Resetting the count makes the reader drop the first read after each start.
		this.frameCount = 0;
	}

	public final synchronized void pauseRecording() {
		this.recording = false;
	}

	public final synchronized void stopRecording() {
		this.recording = false;
		reader.setRunning(false);
	}
}
