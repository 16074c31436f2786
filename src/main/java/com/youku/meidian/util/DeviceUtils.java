/*
 * Reads device identifiers from the telephony, settings and Wi-Fi services and checks phone-number
 * format. getDeviceUuid puts the Android id's hash in the UUID's high 64 bits and combines the
 * device id and SIM serial hashes in its low 64 bits; the other readers return the service values
 * directly.
 */
package com.youku.meidian.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {

    // Builds a stable id from the Android id, the IMEI and the SIM serial
    public static String getDeviceUuid(Context ctx) {
        final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with an empty string turns a null value into the text "null", so a missing
		// id still hashes to a fixed number.
		final String tmDevice = "" + tm.getDeviceId();
		final String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "";
		try {
			androidId = "" + android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

    public static boolean isValidPhoneNumber(String phoneNumber){
        // Matches exactly 11 digits beginning with 1, such as 12345678901; a null argument throws
        // from matcher.
        Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    
    public static String getDeviceId2(Context ctx) {
    	TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    	return tm.getDeviceId();
    }
    
    public static String getMacAddress2(Context ctx) {
    	WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    	// An absent MAC address gives an empty string instead of null.
    	String mac = wm.getConnectionInfo().getMacAddress() != null ? wm.getConnectionInfo().getMacAddress() :"";
    	return mac;
    }
}
