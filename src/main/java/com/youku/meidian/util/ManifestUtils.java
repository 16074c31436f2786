/*
 * Reads one application-level meta-data value from the app's own manifest, giving null when the
 * package lookup fails or the key is absent.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ManifestUtils {

    public static String getMetaData(Context context, String metaName) {
    	 // A value that is not a String makes this cast throw ClassCastException.
    	 return (String) readMetaData(context, metaName);
    }
    
	 private static Object readMetaData(Context context, String metaName) {
	        Object value = null;
	        try {
	            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
	                    PackageManager.GET_META_DATA);
	            value = appInfo.metaData.get(metaName);
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	        return value;
	    }
    
}
