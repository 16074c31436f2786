/*
 * Wraps one private SharedPreferences file fetched from the application context. When the file
 * name is null or empty, prefs stays null and every read or write returns a fixed fallback without
 * touching storage. Writes go through an Editor and commit synchronously, returning whether the
 * commit succeeded.
 */
package com.youku.meidian.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.youku.meidian.MDApplication;

public final class PrefStore {
	private SharedPreferences prefs;

	private final int mode = Context.MODE_PRIVATE;
	protected PrefStore(String prefName) {
		if (!TextUtils.isEmpty(prefName)) {
			prefs = MDApplication.appContext.getSharedPreferences(prefName, mode);
		}
	}
	
	/**
	 * Each key is removed with its own commit, so a failure partway leaves the earlier keys
	 * removed; the results are ignored.
	 */
	public static void clearUserCache(){
		PrefStore usercache = new PrefStore("usercache");
		usercache.remove("nickname");
		usercache.remove("mobile");
		usercache.remove("birthday");
		usercache.remove("avatar_small");
		usercache.remove("avatar_middle");
		usercache.remove("pwd");
		usercache.remove("gender");
		usercache.remove("nickname");
		usercache.remove("upload_contact");
		usercache.remove("code");
		usercache.remove("guid");
		usercache.remove("avatar_local_path");
	}

	public boolean remove(String key) {
		if (prefs == null)
			return false;
		Editor edit = prefs.edit();
		edit.remove(key);
		return edit.commit();
	}

	/**
	 * Returns "" when no file is bound, but null when the key is absent or the read throws, for
	 * example when the stored value is not a String.
	 */
	public String getString(String key) {
		if (prefs == null)
			return "";
		try {
			return prefs.getString(key, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean contains(String key) {
		if (prefs == null)
			return false;
		return prefs.contains(key);
	}

	/**
	 * With no file bound this returns false even when defValues is true.
	 */
	public boolean getBoolean(String key,boolean defValues) {
		if (prefs == null)
			return false;
		return prefs.getBoolean(key,defValues);
	}
	
	/**
	 * value is unboxed, so a null Boolean throws NullPointerException; the same holds for putLong.
	 */
	public boolean putBoolean(String key,Boolean value) {
		if (prefs == null)
			return false;
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean getBooleanOrFalse(String key) {
		if (prefs == null)
			return false;
		return getBoolean(key, false);
	}

	public int getInt(String key) {
		if (prefs == null)
			return 0;
		return prefs.getInt(key, 0);
	}

	public boolean putInt(String key, int value) {
		if (prefs == null)
			return false;
		Editor editor = prefs.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public boolean putLong(String key, Long value) {
		if (prefs == null)
			return false;
		Editor editor = prefs.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public long getLong(String key) {
		if (prefs == null)
			return 0l;
		return prefs.getLong(key, 0l);
	}

	public boolean putString(String key, String value) {
		if (prefs == null)
			return false;
		Editor editor = prefs.edit();
		try {
			editor.putString(key, value);
		} catch (Exception e) {
			editor.putString(key, value);
			e.printStackTrace();
		}
		return editor.commit();
	}
}
