/*
 * Converts lists to JSON and parses JSON text into lists of material beans with Gson. Each parser
 * returns null for null or empty text, and gets its target list type from a TypeToken subclass,
 * MaterialCollectionType or MaterialManagerType, so Gson builds beans of the right class.
 */
package com.youku.meidian.util;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.bean.MaterialManagerBean;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {

    /**
     * Returns null for a null or empty list, and also when JsonIOException or JsonParseException is thrown.
     */
    public static String toJson(List<?> list) {
        String str = null;
        if (list != null && !list.isEmpty()) {
            try {
                str = new Gson().toJson(list);
            } catch (JsonIOException e) {
            } catch (JsonParseException e) {
            }
        }
        return str;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<MaterialCollectionBean> parseMaterialCollections(String json) {
        ArrayList<MaterialCollectionBean> list = null;
        if (json != null && !json.isEmpty()) {
            try {
                // The text is encoded to UTF-8 bytes and read back through a UTF-8 reader before
                // Gson parses it; malformed JSON makes Gson throw a JsonSyntaxException, which
                // neither catch here handles, so it reaches the caller.
                list = (ArrayList<MaterialCollectionBean>) new Gson().fromJson(new InputStreamReader(new ByteArrayInputStream(json.getBytes("UTF-8")), "UTF-8"), new MaterialCollectionType().getType());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }

        }
        return list;

    }
    
    @SuppressWarnings("unchecked")
    public static ArrayList<MaterialManagerBean> parseMaterialManagers(String json) {
        ArrayList<MaterialManagerBean> list = null;
        if (json != null && !json.isEmpty()) {
            try {
                // Follows the same path as parseMaterialCollections, with MaterialManagerType
                // supplying the element type.
                list = (ArrayList<MaterialManagerBean>) new Gson().fromJson(new InputStreamReader(new ByteArrayInputStream(json.getBytes("UTF-8")), "UTF-8"), new MaterialManagerType().getType());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }

        }
        return list;

    }

}
