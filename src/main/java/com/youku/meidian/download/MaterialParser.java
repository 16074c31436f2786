/*
 * Helpers for material list responses. The "results.items" array of a JSON body is turned into
 * Material objects with Gson, one element at a time, and the "size" count can be copied into a
 * paging bean. findMaterial takes the first parsed item, while parseMaterials returns the whole
 * list. The class also builds the materials folder path and offers a network check that shows a
 * toast when offline.
 */
package com.youku.meidian.download;

import android.text.TextUtils;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.util.ToastUtil;
import com.youku.meidian.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaterialParser {
    public static ArrayList<Integer> pendingIds;

    static {
        pendingIds = new ArrayList<>();
    }

    /**
     * The materials folder, ending in "/", read from the application at each use.
     */
    public static String materialDir() {
        return MDApplication.materialsDir.getAbsolutePath() + "/";
    }

    public static Material findMaterial(String responseBody, MaterialManagerBean nextPage) {
        Material material = null;
        // A null or empty body yields null, and so does a body whose parsed list is empty.
        if (responseBody == null || TextUtils.isEmpty(responseBody)) {
            return material;
        }
        ArrayList<Material> result = parseMaterialList(responseBody, nextPage);
        if (result == null || result.isEmpty()) {
            return material;
        }
        return result.get(0);
    }

    public static ArrayList<Material> parseMaterials(String responseBody) {
        return parseMaterialList(responseBody, null);
    }

    public static boolean checkNetwork() {
        if (MDApplication.networkConnected) {
            return true;
        }
        // Returns false after showing the network-unavailable toast, so callers can simply stop.
        ToastUtil.show(ViewUtils.getAppString(R.string.network_not_available));
        return false;
    }

    private static ArrayList<Material> parseMaterialList(String responseBody, MaterialManagerBean nextPage) {
        if (responseBody == null || TextUtils.isEmpty(responseBody)) {
            // Returns null only for an empty body; any other input yields a list, which may be
            // empty.
            return null;
        }
        ArrayList<Material> materialList = new ArrayList<>();
        try {
            JSONObject jobject = new JSONObject(responseBody);
            if (jobject.has("results")) {
                JSONObject items = jobject.getJSONObject("results");
                if (items.has("items")) {
                    JSONArray jsonList = items.getJSONArray("items");
                    if (jsonList != null && jsonList.length() > 0) {
                        for (int c = 0; c < jsonList.length(); c++) {
                            // Each element is converted back to JSON text and read by a fresh Gson
                            // instance, with MaterialListType supplying the target type.
                            materialList.add((Material) new com.google.gson.Gson().fromJson(jsonList.get(c).toString(), new MaterialListType().getType()));
                        }
                    }
                    // "size" is read only when "items" exists, and nextPage may be null, as it is
                    // when called from parseMaterials.
                    if (items.has("size")) {
                        int totalSize = items.getInt("size");
                        if (nextPage != null) {
                            nextPage.setSize(totalSize);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException or IllegalStateException is logged, and the items added before it
            // are still returned.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return materialList;
    }
}
