/*
 * Holds the fields decoded from a play-URL response, plus a creation timestamp that PlayerUtils
 * uses for its 30-minute expiry, and turns them into a playable URL on demand.
 */
package com.youku.meidian.util;

import android.util.Base64;

import com.decapi.DecAPI;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.bean.BaseBean;

import java.net.URLEncoder;

class UrlData extends BaseBean {
	String sid = "";
	String file_id = "";
	String token = "";
	String url = "";
	/**
	 * Set when the object is constructed; PlayerUtils measures cache age from it.
	 */
	long timestamp = System.currentTimeMillis();

	// Appends the encrypted sid, file id and token as the ep parameter
	String getPlayUrl() {
		String ep = null;
		// Fields are joined with underscores: sid s, file_id f and token t give s_f_t.
		String cipher = sid+"_"+file_id+"_"+token;
		DecAPI dec = new DecAPI();
		try {
			ep = Base64.encodeToString(dec.doEnc(MDApplication.appContext.getResources().openRawResource(R.raw.youku_openapi_rsapublic), cipher, 0), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// If encryption fails, the bare url is returned without ep.
			return url;
		}
		// Base64 may produce +, / and =, which URLEncoder turns into %2B, %2F and %3D; the &
		// assumes url already has a query string.
		return url+"&ep="+URLEncoder.encode(ep);
	}
}
