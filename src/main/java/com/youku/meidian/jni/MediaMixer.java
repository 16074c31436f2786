/*
 * Bridges Java to the native "audioeditor" library for recording, mixing and video editing. The
 * static block loads the library and calls nativeInit once, and most public methods are static
 * pass-throughs to a matching private native method. Instances exist only to receive events: the
 * constructor gives native code a weak reference to itself, native code hands it back to
 * postEventFromNative, and the event code picks the error, completion or progress listener.
 * Splice, crop and effect rendering return a native int status.
 */
package com.youku.meidian.jni;

import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class MediaMixer 
{  
	/**
	 * Pixel layouts for setYUVFormat; the value reaches native code unchanged.
	 */
	public final static int FMT_YUV_YV12 = 0;
	public final static int FMT_YUV_NV12 = 1;
	public final static int FMT_YUV_NV21 = 2;
	public final static int FMT_YUV_RGBA = 3;

	/**
	 * Event codes that postEventFromNative matches in its what argument; each selects one
	 * listener.
	 */
	private final static int MSG_MIX_ERROR = 1000;
	private final static int MSG_MIX_COMPLETED = 1;
	private final static int MSG_MIX_PROGRESS = 2;
	
	private final static int MSG_MIX_ERROR_OPENOUTFILEFORBIDDEN = 101;
	private final static int MSG_MIX_ERROR_FORMATNOTSUPPORTCODEC = 102;
	private OnErrorListener onErrorListener = null;
	private OnCompleteListener onCompleteListener = null;
	private OnProgressListener onProgressListener = null;

	/**
	 * The weak reference lets native code keep a callback handle without keeping this object
	 * reachable; once it is collected, its events are dropped with a warning.
	 */
	public MediaMixer() 
	{
		// init native reference  
		nativeSetup(new WeakReference<MediaMixer>(this));   
	}  

	public void setOnErrorListener(OnErrorListener l)
	{
		onErrorListener = l;
	}
	public void setOnCompleteListener(OnCompleteListener l)
	{
		onCompleteListener = l;
	}
	public void setOnProgressListener(OnProgressListener l)
	{
		onProgressListener = l;
	}
	
	public static void startMix(String videoin,String audioin,float videopercent,float audiopercent,float trailerpos,String trailer,String videoout)
	{
		
	}
	/**
	 * The buffer is handed to native code as is; no size or format check happens here.
	 */
	public static void putImage(byte[] nv21){
		nativePutImage(nv21);
	}
	/**
	 * size travels separately from the array and is not checked against pcmbuf.length here.
	 */
	public static void putAudio(byte[] pcmbuf,int size){
		nativePutAudio(pcmbuf, size);
	}
	public static void stopMix()
	{
		nativeStopMix();
	}

	public static void startRecord(String videoout,int w,int h,int fps,int audioSamplerate,int audioChannelCount,int videoBitRate)
	{
		nativeStartRecord(videoout, w, h, fps, audioSamplerate, audioChannelCount, videoBitRate);
	}
	
	public static void pauseRecord()
	{
		nativePauseRecord();
	}

	public static void resumeRecord()
	{
		nativeResumeRecord();
	}
	
	public static void stopRecord()
	{
		nativeStopRecord();
	}
	public static void setYUVFormat(int fmt)
	{
		nativeSetYUVFormat(fmt);
	}
	public static void setRotation(int angle){
		nativeSetRotation(angle);
	}	
	public static void setAudioChannel(int channel)
	{
		nativeSetAudioChannel(channel);
	}
	public static void setEffectTrailer(int[] trailerBuf,int count)
	{
		nativeSetEffectTrailer(trailerBuf,count);
	}
	/**
	 * One native call per item, in vector order; an empty vector makes no call, and a null one
	 * throws NullPointerException.
	 */
	public static void setWaterMarks(Vector<WaterMarkItem> buf)
	{
		int n = buf.size();
		for(int i = 0 ; i < n ; i++)
		{
			nativeSetWaterMarks(buf.get(i).width,buf.get(i).height,buf.get(i).buf);
		}
	}
	public static void setLogo(int[] buf,int w,int h)
	{
		nativeSetLogo(buf,w,h);
	}
	public static void setEffectConfig(int clipindex,int effectid,String key,String value)
	{
		nativeSetEffectConfig(clipindex,effectid,key,value);
	}
	public static int getVideoRotation(String videofile)
	{
		return nativeGetVideoRotation(videofile);
	}
	/**
	 * 将多段视频按顺序拼接成一段视频
	 */
	public static int doVideoSplicing(String inputFile,String outputFile)
	{
		// The int result comes straight from native code; nothing here interprets it.
		return nativeDoVideoSplice(inputFile,outputFile);
	}
	/**
	 * 视频裁剪，选取一部分视频保存
	 */
	public static int doVideoCroping(String inputFile,String outputFile,int outputFormat,int outFPS,int startX,int startY,int cropWidth,int cropHeight,int outputWidth,int outputHeight,int videoBitRate)
	{
		return nativeDoVideoCrop(inputFile,outputFile,outputFormat,outFPS,startX,startY,cropWidth,cropHeight,outputWidth,outputHeight,videoBitRate);
	}

	public static int getAudioFrameSize() {
		return nativeGetAudioFrameSize();
	}
	
	/**
	 * @param srcPath, 拍摄时图形效果保存文件路径
	 * @param outPath, 把最终编辑好的视频保存到outpath里
	 * @return 返回编辑获得状态
	 */
	public static int doMVEffectRende(String srcPath,float speedscreen, float mvdiss, int width, int height, int videobitrate, String outPath){
		// Converts both factors to fixed point with 8 fractional bits, truncating toward zero: 1.5
		// becomes 384 and 0.3 becomes 76 (0.3 × 256 = 76.8).
		int speedscreenfloat = (int)(speedscreen * 256);
		int mvdissfloat = (int)(mvdiss * 256);
		return nativeDoMVEffectRende(srcPath, speedscreenfloat, mvdissfloat, width, height, videobitrate,outPath);
	}
	
	/**
	 * @param srcPath, 拍摄时图形效果保存文件路径
	 * @param surface, 最终surfaceview
	 * @return 返回编辑获得状态
	 */
	public static int doMVPreview(String srcPath,Surface surface){
		return nativeDoMVPreview(srcPath, surface);
	}
	
	
	
	private native static void nativeInit();
	private native static void nativeDestroy();
	private native static void nativeSetup(Object weakref);
	private native static void nativeStartRecord(
			String videoout,int w,int h,int fps,int audioSamplerate,int audioChannelCount,int videoBitRate);
	private native static void nativePutImage(byte[] buf);
	private native static void nativePutAudio(byte[] pcmbuf,int size);
	private native static void nativePauseRecord();
	private native static void nativeResumeRecord();
	private native static void nativeStopRecord();
	private native static void nativeStopMix();
	private native static void nativeSetYUVFormat(int fmt);
	private native static void nativeSetAudioChannel(int channel);
	private native static void nativeSetEffectTrailer(int[] trailerBuf,int count);
	private native static void nativeSetWaterMarks(int w,int h,int[] buf);
	private native static void nativeSetLogo(int[] buf,int w,int h);
	private native static void nativeSetEffectConfig(int clipindex,int effectid,String key,String value);
	private native static int nativeGetVideoRotation(String videofile);
	private native static void nativeSetRotation(int angle);
	private native static int nativeDoVideoSplice(String inputFile,String outputFile);
	private native static int nativeDoVideoCrop(String inputFile,String outputFile,int outputFormat,int outFPS,int startX,int startY,int cropWidth,int cropHeight,int outputWidth,int outputHeight,int videoBitRate);
	private native static int nativeGetAudioFrameSize();
	private native static int nativeDoMVEffectRende(String imagePath,int speedscreen, int mvdiss, int width ,int height ,int videobitrate, String outPath);
	private native static int nativeDoMVPreview(String imagePath, Surface surface);
	
	
	
	/**
	 * Entry point for native events, given back the weak reference passed to nativeSetup. It runs
	 * on whichever thread calls it, so listeners run there too; unknown what values are ignored
	 * and arg2 is used only for errors.
	 */
	@SuppressWarnings("unused")
	private static void postEventFromNative(Object mediamuxer_ref, int what, int arg1, int arg2) 
	{  
		MediaMixer muxer = (MediaMixer) ((WeakReference<?>) mediamuxer_ref).get();  
		if (muxer == null) 
		{  
			Log.w("muxer", "postEventFromNative can't find weak ref");  
			return;  
		}  
		switch(what)
		{
		case MSG_MIX_ERROR:
			if(muxer.onErrorListener!=null)
				muxer.onErrorListener.onError(arg1,arg2);
			break;
		case MSG_MIX_COMPLETED:
			if(muxer.onCompleteListener!=null)
				muxer.onCompleteListener.onComplete();
			break;
		case MSG_MIX_PROGRESS:
			if(muxer.onProgressListener!=null)
				muxer.onProgressListener.onUpdateProgress(arg1);
			break;
		}
	}  

	/**
	 * Static, so it is tied to no instance and leaves the listener fields as they are.
	 */
	public static void destroy()
	{
		nativeDestroy();
	}
	/**
	 * Runs once on first use of the class, so any static call loads the library and calls
	 * nativeInit first; if loading fails, class initialisation fails and later uses throw.
	 */
	static // Load native library  
	{  
		System.loadLibrary("audioeditor");  
		nativeInit();  
	} 
	
	/**
	 * Holder for one watermark image; setWaterMarks passes width, height and buf to native code as
	 * they are.
	 */
	public static class WaterMarkItem
	{
		public int width = 0;
		public int height = 0;
		public int[] buf = null;
	}

	public interface OnCompleteListener 
	{
		public abstract void onComplete();
	}

	public interface OnErrorListener {
		/**
		 * Receives arg1 and arg2 of a MSG_MIX_ERROR event unchanged.
		 */
		public abstract void onError(int what, int extra);
	}

	public interface OnProgressListener {
		public abstract void onUpdateProgress(int progress);
	}
}
