/*
 * Handles files around uploaded videos and general file work: finding and showing a video's cover
 * image, resolving a content Uri to a path, recursive delete and size, channel copy and name
 * extraction. loadCover builds on getCoverFile, and the String deleteFile wraps the recursive File
 * version; several methods report failure through null, false, 0 or an empty string.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.upload.UploadVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {

    public static File getCoverFile(UploadVideo video) {
        File coverFile = null;
        if (null != video) {
            String path = video.getFilePath();
            if (null != path) {
                // String.replace swaps every ".mp4" in the path, so /v/a.mp4 is looked up as
                // /v/a.cover.
                coverFile = new File(path.replace(".mp4", ".cover"));
                if (!(coverFile.exists()
                        && coverFile.isFile()
                        && coverFile.length() > 0)) {
                    // Only an existing, non-empty regular file counts as a cover; anything else
                    // gives null.
                    coverFile = null;
                }
            }
        }
        return coverFile;
    }

    public static String getFilePathFromUri(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try {
            // Asks the provider only for the DATA column, which holds a filesystem path for
            // media-store Uris; null comes back when the query gives no cursor or no rows.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void loadCover(ImageView iv, UploadVideo video) {
        if (null != iv && null != video) {
            // The placeholder background is set first, so it stays in place when no cover file is
            // found.
            iv.setBackgroundResource(R.drawable.loading_gray);
            File coverFile = getCoverFile(video);
            if (null != coverFile && coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(coverFile).toString(), iv, ThumbnailLoader.displayOptions);
            }
        }
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory()) {
                // Children are deleted before their directory because File.delete fails on a
                // non-empty directory; a null from listFiles, as on an I/O error, is handled like
                // an empty directory.
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < files.length; i++) deleteFile(files[i]);
                file.delete();
            }
        }
    }

    public static void deleteFile(String filepath) {
        if (filepath == null || TextUtils.isEmpty(filepath)) {
            return;
        }
        File file = new File(filepath);
        deleteFile(file);
    }

    public static boolean copyFile(String srcFilePath, String dstFilePath) {
        boolean ret = false;
        File srcFile = new File(srcFilePath);
        File dstFile = new File(dstFilePath);
        // Copies only when the source is a readable regular file and the destination's parent
        // exists or can be created; otherwise false is returned without opening anything.
        if (srcFile.isFile() && srcFile.canRead()) {
            if (dstFile.getParentFile().isDirectory() || dstFile.getParentFile().mkdirs()) {
                FileInputStream input = null;
                FileOutputStream output = null;
                try {
                    input = new FileInputStream(srcFile);
                    output = new FileOutputStream(dstFile);
                    FileChannel inputChannel = input.getChannel();
                    FileChannel outputChannel = output.getChannel();
                    // ret turns true only once transferTo returns; an IOException is swallowed and
                    // leaves false, and each stream is closed in its own try so one failed close
                    // does not skip the other.
                    inputChannel.transferTo(0, inputChannel.size(), outputChannel);

                    ret = true;
                } catch (IOException e) {
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException ignore) {
                    }
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Adds each subdirectory's own File.length as well as its contents: a 10-byte file plus a
     * subdirectory reporting L that holds a 5-byte file gives 15 + L. A null or non-directory
     * argument gives 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.isDirectory())
            return 0;
        long size = 0;
        File[] files = dir.listFiles();
        for (File f : files != null ? files : new File[0]) {
            if (f.isFile()) {
                size += f.length();
            } else if (f.isDirectory()) {
                size += f.length();
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Returns the text after the last slash: a/b/c.mp4 gives c.mp4, while a trailing slash, no
     * slash at all or a null url (its exception is caught) gives an empty string.
     */
    public static String getFileName(String url){
    	try {
    		int lastSplash = url.lastIndexOf("/");
        	int lastIndex = url.length();
        	if (lastSplash != -1 && lastIndex != -1) {
        		return url.substring(lastSplash+1,lastIndex);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return "";
    	
    }
}
