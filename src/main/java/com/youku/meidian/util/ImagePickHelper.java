/*
 * Runs the same pick, capture and crop flow as ActivityImagePicker for a RegisterFragment,
 * starting each activity through the fragment so results return to it. Request codes are 101 for
 * the gallery, 102 for the camera and 103 for the crop. startCapture keeps the camera URI in
 * static captureUri for cropCapturedImage, and onCropResult stores the cropped path in cropPath.
 * It is stricter than the activity version: a null bitmap fails onCropResult, and a missing cursor
 * or path ends cropCapturedImage without a crop.
 */
package com.youku.meidian.util;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.youku.meidian.R;
import com.youku.meidian.account.RegisterFragment;
import com.youku.meidian.activity.ActivityCropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImagePickHelper {

	public static String cropPath = null;
	private static Uri captureUri;

	/**
	 * 裁切图片
	 */
	public static void cropPickedImage(Intent data, RegisterFragment host) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				startCrop(uri, host);
			}
		}
	}

	private static void startCrop(Uri uri, RegisterFragment host) {
        // 启动剪切
		Intent i = new Intent();
		i.putExtra("iamge_uri", uri);
		i.setClass(host.getActivity(), ActivityCropImage.class);
		// Launching from the fragment rather than its activity routes the 103 result to the
		// fragment's onActivityResult.
		host.startActivityForResult(i, 103);
	}

	public static boolean onCropResult(Intent data, RegisterFragment host) {
        boolean success = true;
        // 裁切返回的数据
        Uri uri = data.getParcelableExtra("crop_image_uri");
        cropPath = uri.getPath();
        // 获取裁切之后的图片 Bitmap
        Bitmap avatar = BitmapUtils.decodeUri(uri, host.getActivity().getApplicationContext());
        if (avatar != null) {
            byte[] avatarData = BitmapUtils.bitmapToBytes(avatar);
            if (avatarData != null && avatarData.length > 0) {
                // Over 2097152 bytes (2 MiB) the encoding is refused with a too-large tip.
                if (avatarData.length > 2097152) {
                    ToastUtil.showTip(host.getString(R.string.alert_too_large_image_file));
                    success = false;
                }
            } else {
                ToastUtil.showTip(host.getString(R.string.alert_invalid_image_file));
                success = false;
            }
        } else {
            // An undecodable bitmap fails with no tip shown.
            success = false;
        }
        return success;
    }

	/**
	 * 拍照
	 */
	public static void startCapture(RegisterFragment host) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, timestamp);
			// Needs an attached fragment; the new MediaStore row gives the camera a content URI to
			// write the full-size photo to.
			captureUri = host.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			host.startActivityForResult(i, 102);
		} else {
			ToastUtil.showTip(R.string.alert_no_external_storage);
		}
	}

	/**
	 * 裁切拍照图片
	 */
	public static void cropCapturedImage(Intent data, RegisterFragment host) {
		Uri uri = null;
		if (data != null && data.getData() != null) {
			uri = data.getData();
		}

		if (uri == null && captureUri != null) {
			uri = captureUri;
		}

        if (uri != null) {
            Cursor c = host.getActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (c == null) {
                return;
            }
            String image_path = null;
            if (c.moveToFirst()) {
                // The DATA column of the first row is read as the image file path. The crop then receives a
                // file URI.
                int column_index = c.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when DATA is absent, so the path stays null and the
                // method returns without cropping.
                if (column_index >= 0) {
                    image_path = c.getString(column_index);
                }
            }
            c.close();
            if (image_path == null) {
                return;
            }
            File temp = new File(image_path);
            Uri capturedImageUri = Uri.fromFile(temp);
            startCrop(capturedImageUri, host);
        }

	}

	/**
	 * 从手机相册选取
	 */
	public static void startPick(RegisterFragment host) {
		try {
			// Falls back to ACTION_GET_CONTENT when no app handles ACTION_PICK; a second failure
			// is only printed.
			Intent i = new Intent(Intent.ACTION_PICK, null);
			i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			host.startActivityForResult(i, 101);
		} catch (Exception ee) {
			try {
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				host.startActivityForResult(i, 101);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
