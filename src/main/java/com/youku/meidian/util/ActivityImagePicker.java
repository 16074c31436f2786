/*
 * Drives the avatar image flow for a plain Activity: pick from the gallery (request 101) or shoot
 * with the camera (request 102), then crop in ActivityCropImage (request 103), then check the
 * cropped image. cropPickedImage, cropCapturedImage and onCropResult take the returned Intents and
 * move the flow to its next step. startCapture stores the camera target URI in static captureUri,
 * which cropCapturedImage falls back on. onCropResult records the cropped file path in the public
 * static cropPath.
 */
package com.youku.meidian.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.youku.meidian.R;
import com.youku.meidian.activity.ActivityCropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActivityImagePicker {
	
	public static String cropPath = null;
	/**
	 * Set by startCapture and read by cropCapturedImage when the result has no data URI; being
	 * static, it holds only the latest capture.
	 */
	private static Uri captureUri;

	public static void startCapture(Activity activity) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());  
			ContentValues values = new ContentValues();  
			values.put(MediaStore.Images.Media.TITLE, timestamp);
			// Inserting a MediaStore row titled with the timestamp yields a content URI that goes
			// out as EXTRA_OUTPUT, so the camera writes the full image there.
			captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
                    values);  
			i.putExtra(MediaStore.EXTRA_OUTPUT,captureUri);
			i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
			activity.startActivityForResult(i, 102);
		} else {
			ToastUtil.showTip(R.string.alert_no_external_storage);
		}
	}
	
	public static void cropPickedImage(Intent data, Activity activity) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null)
				startCrop(uri, activity);
		}
	}
	
	private static void startCrop(Uri uri, Activity activity) {
        // 启动剪切
		Intent i = new Intent();
		// The key has to match the one the crop activity looks up; ImagePickHelper uses the same
		// spelling.
		i.putExtra("iamge_uri", uri);
		i.setClass(activity, ActivityCropImage.class);
		activity.startActivityForResult(i, 103);
	}
	
	public static void startPick(Activity activity) {
		try {
			Intent i = new Intent(Intent.ACTION_PICK, null);
			i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// If no app handles ACTION_PICK, the exception switches to the generic
			// ACTION_GET_CONTENT picker under the same request code; a second failure is ignored.
			activity.startActivityForResult(i, 101);
		} catch (Exception ee) {
			try {
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				activity.startActivityForResult(i, 101);
			} catch (Exception e) {
			}
		}
	}
	
	public static void cropCapturedImage(Intent data, Activity activity) {
		Uri uri = null;
		if(data != null && data.getData() != null){
			uri = data.getData();
		}

		// When the result carries no data URI, the URI saved by startCapture is used instead.
		if (uri == null && captureUri != null) {
			uri = captureUri;
		}
		
		if(uri != null){
			Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null,null);
			String image_path = null;
			if (c != null) {
				// The DATA column of the first row is read as the image file path.
				if (c.moveToFirst()) {
					// getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks
					// the DATA column, and that exception leaves this method.
					int column_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					image_path = c.getString(column_index);
				}
				c.close();
			}
			if (image_path == null) {
				// Without a file path the content URI itself is handed to the crop, whereas
				// ImagePickHelper stops in this case.
				startCrop(uri, activity);
				return;
			}
			File temp = new File(image_path);
			Uri capturedImageUri = Uri.fromFile(temp);
			startCrop(capturedImageUri,activity);
		}
	}
	
	/**
	 * return false if the cropped image is empty or too large
	 */
	public static boolean onCropResult(Intent data, Activity activity) {
		boolean success = true;
		// data must be non-null and carry crop_image_uri, or getPath throws NullPointerException.
		final Uri uri = data.getParcelableExtra("crop_image_uri"); //裁切返回的数据
		cropPath = uri.getPath();
		Log.i("XPLAN", "avatarFilePath:"+cropPath);
		Bitmap avatar = BitmapUtils.decodeUri(uri, activity); // 获取裁切之后的图片 Bitmap
		if (avatar != null) {
			byte[] avatarData = BitmapUtils.bitmapToBytes(avatar);
			if(avatarData != null && avatarData.length > 0){
				// 2097152 bytes is 2 * 1024 * 1024, so encodings over 2 MiB are refused; a null or
				// empty byte array counts as invalid. A null decoded bitmap leaves success true.
				if(avatarData.length > 2097152) {
					ToastUtil.showTip(activity.getString(R.string.alert_too_large_image_file));
					success = false;
				}
			} else {
				ToastUtil.showTip(activity.getString(R.string.alert_invalid_image_file));
				success = false;
			}
		}
			
		return success;
	}
}
