/*
 * Reads, overwrites and appends small files, reducing every I/O failure to a null or false result.
 * readFile and writeFile pass content through Utils.decrypt and Utils.encrypt with the same
 * cipherKey, so readFile reads back what writeFile stored. appendFile writes content as given, and
 * restarts the file once it grows past 2 MB.
 */
package com.youku.analytics.storage;

import android.text.TextUtils;

import com.youku.analytics.core.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

/**
 * Cache文件读取器，保证文件读写异常安全。
 * 
 */
public final class CacheFileIO {
	/**
	 * 加密和解密KEY
	 */
	private static String cipherKey = "1234567887654321";

	/**
	 * 读取cache文件
	 * 
	 * @param file
	 *            cache文件
	 * @return 文件内容或者null
	 */
	public static String readFile(File file) {
		if (!file.exists()) {
			return null;
		}

		FileInputStream fis = null;
		try {
			try {
				fis = new FileInputStream(file);
				// Sizes the buffer from available() and decrypts the whole buffer in one call.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				String read = Utils.decrypt(buffer,
						cipherKey);
				// A file that decrypts to nothing is deleted so later reads do not retry it; the
				// empty result is still returned.
				if (TextUtils.isEmpty(read)) {
					file.delete();
					// 数据有问题，删掉这个文件
				}

				return read;
			} catch (FileNotFoundException e) {
				// 读取文件异常，属于异常情况
				e.printStackTrace();
			} catch (IOException e) {
				// 读取文件异常，属于异常情况
				e.printStackTrace();
			}

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * 写入cache文件
	 * 
	 * @param file
	 *            cache文件
	 * @param content
	 *            cache内容
	 * @return true , if success
	 */
	public static boolean writeFile(File file, String content) {
		if (!file.exists()) {
			try {
				// Missing parent directories are created first, since createNewFile fails without
				// them.
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			} catch (IOException e) {
				Logger2.debug(file.getAbsolutePath() + " create fail!");
				e.printStackTrace();
				return false;
			}
		}

		byte[] bytes = Utils.encrypt(cipherKey, content);
		// An encryption failure returns false before any bytes are written.
		if (bytes == null) {
			return false;
		}

		FileOutputStream fos = null;
		try {
			try {
				// The stream is opened without append, so each call replaces the whole previous
				// content.
				fos = new FileOutputStream(file);
				fos.write(bytes);
				fos.flush();
			} catch (IOException e) {
				// 文件写入失败
				e.printStackTrace();
				return false;
			}

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// 关闭文件失败
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 附加写入(appending write)，文件超过2MB时先清空
	 * 
	 * @param file
	 *            文件
	 * @param content
	 *            写入的内容
	 * @return true , if success
	 */
	public static boolean appendFile(File file, String content) {
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Logger2.debug(file.getAbsolutePath() + " create fail!");
				e.printStackTrace();
				return false;
			}
		}
		// 2097152 is 2 x 1024 x 1024; past that size the file is recreated empty and the new
		// content starts it afresh.
		if (file.length() > 2097152) {
			file.delete();
			try {
				file.createNewFile();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		BufferedReader in;
		try {
			in = new BufferedReader(new StringReader(content));
			BufferedWriter out = new BufferedWriter(new FileWriter(file, true));
			char[] buf = new char[1024];
			int c = 0;
			// Copies in 1024-char chunks; FileWriter in append mode adds the text after the
			// existing content.
			while ((c = in.read(buf)) != -1) {
				out.write(buf, 0, c);
			}
			out.flush();
			out.close();
			in.close();
			return true;
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return false;
	}
}
