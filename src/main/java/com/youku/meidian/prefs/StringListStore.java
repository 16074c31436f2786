/*
 * Keeps one list of strings per signed-in user in the "settingM" preference file, keyed by the
 * user id. The list is stored as JSON and then Base64-encoded without line wraps; getList reverses
 * both steps, while addItems reads, merges and writes back the whole list.
 */
package com.youku.meidian.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.youku.json.JsonMapper;
import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.AccountManager;

import java.util.ArrayList;
import java.util.List;

public final class StringListStore {
	private static SharedPreferences prefs;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List<String> getList() {
		// Returns null, not an empty list, when there is no user id, no stored value, a read
		// error, or JSON that parses to null.
		String str = AccountManager.getUserId();
		if (!TextUtils.isEmpty(str)) {
			String jsonString = null;
			try {
				jsonString = getPrefs().getString(str, null);
			} catch (Exception e) {
				jsonString = null;
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(jsonString)){
				List<String>[] arr = new List[1];
				JsonMapper localJsonHandler = new JsonMapper();
				String typeToat = new String(Base64.decode(jsonString, Base64.NO_WRAP));
				arr[0] = localJsonHandler.fromJson(typeToat,new StringListReadType().getType());
				if (arr[0] != null) {
					return arr[0];
				}
			}
		}
		return null;
	}

	public static boolean addItems(String... items) {
		if (items == null || items.length == 0)
			return false;
		String str = AccountManager.getUserId();
		if (TextUtils.isEmpty(str))
			return false;
		Editor editor = getPrefs().edit();
		boolean bool = false;
		List<String> list = getList();
		if (list == null)
			list = new ArrayList<String>();
		int j = 0;
		for (String item : items) {
			// Checking the growing list also drops duplicates within items: with an empty store,
			// addItems("a","a") adds "a" once and j is 1.
			if (!list.contains(item)) {
				list.add(item);
				j++;
			}
		}
		// Returns false without writing when every item was already present.
		if (j == 0)// not add
			return false;

		// save into store
		String jsonString = new JsonMapper().toJson(list,new StringListWriteType().getType());
		String base64ed = new String(Base64.encode(jsonString.getBytes(), Base64.NO_WRAP));
		if (base64ed != null) {
			editor.putString(str, base64ed);
			bool = editor.commit();
		}
		return bool;
	}

	private static SharedPreferences getPrefs() {
		if (prefs == null){
			prefs = MDApplication.appContext.getSharedPreferences("settingM", Context.MODE_PRIVATE);
		}
		return prefs;
	}
}
