/*
 * Static helpers shared across the push SDK. They wrap SharedPreferences in three files
 * (push_sdk_pref, backup_data, push_send_times), keep a Properties file in internal storage, and
 * query network, package and service state. They also schedule with AlarmManager the ALARM_TICK
 * and ALARM_DATA_COLLECT broadcasts that YoukuAppActionReceiver handles. getSDFileParam loads
 * test_check_period, which scheduleCollectDataTask reads, so the file must be read first for its
 * override to apply. prop, the test fields and IS_COLLECT_LAUNCHED are static and shared by the
 * whole process.
 */
package com.youku.pushsdk.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

public class PushUtil {
	
	private static final String TAG = PushUtil.class.getSimpleName();

	public static final String PREF_NAME = "push_sdk_pref";
	
	// 信息收集间隔
	public static final int COLLECT_DATA_PERIOD = 1000 * 60 * 30;
	// SDCard测试参数
	public static int test_check_period = 0;
	/**
	 * Stays 0 unless getSDFileParam reads a positive count from the external file.
	 */
	public static int test_send_times = 0;
	private static final int ALARM_REQUEST_CODE_0 = 0; // For PushService运行状态定时检查
	private static final int ALARM_REQUEST_CODE_1 = 1; // For 信息收集
	
	// 检查间隔3分钟
	public static final int CHECK_PERIOD = 1000 * 60 * 3;
	
	/**
	 * Lives in the app's private files directory; pass it to getProperty and setProperty.
	 */
	public static final String PROPERTY_FILE_NAME_TIMER = "youku_push_timer_property.txt";
	/**
	 * A single Properties instance serves every file. load adds to keys already held, so a key
	 * loaded or set for one file can be returned when another file is read.
	 */
	private static Properties prop = new Properties();
	
	/**
	 * Set true by scheduleCollectDataTask; nothing in this class resets it.
	 */
	public static boolean IS_COLLECT_LAUNCHED = false;
	
	/**
	 * Cancels only an alarm whose PendingIntent matches the one scheduleTask builds: a service
	 * PendingIntent with request code 0 and an Intent that compares equal. It does not cancel the
	 * two broadcast alarms.
	 */
	public static void cancelScheduleTask(Context context, Intent i) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingItent = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendingItent);
	}
	
	/**
	 * Creates an empty file if none exists; a failure is only printed.
	 */
	private static void checkFile(Context context, String fileName) {
		File filesDir = context.getFilesDir();
		File file = new File(filesDir, fileName);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "1" unless the manifest has app_type metadata. toString is used because a numeric
	 * android:value is stored as an Integer, so value 2 becomes "2".
	 */
	public static String getAppType(Context context) {
		String app_type = "1";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
							context.getPackageName(),PackageManager.GET_META_DATA);
			Object meta = appInfo.metaData == null ? null : appInfo.metaData.get("app_type");
			if (meta != null) {
				Logger.d(TAG, "APP_type: " + meta.toString());
				app_type = meta.toString();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return app_type;
	}
	
	public static String getBackupPreference(Context context, String key,
			String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences("backup_data", Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}
	
	/**
	 * For example, Android ID "abc" gives "abc/PSH2.0".
	 */
	public static String getClientId(Context context) {
		return Device.getAndroidId(context) + "/PSH2.0";
	}
	
	/**
	 * Joined with no separator: Android ID "abc" and app type "1" give the topic "abc1".
	 */
	public static String getMqttTopic(Context context) {
		return Device.getAndroidId(context) + getAppType(context);
	}
	
	/**
	 * Returns "unavailable", "WIFI", "2G", "3G" or "4G", or "" for other connection types such as
	 * Ethernet. Unrecognised mobile subtypes count as "3G".
	 */
	public static String getNetworkType(Context context) {
		String str_result = "";
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		
		// Any state other than CONNECTED (connecting, suspended, disconnected) counts as
		// unavailable.
		if(info == null || info != null && info.getState() != State.CONNECTED) {
			Logger.d(context.getClass().getSimpleName(), "network is not available");
			return "unavailable";
		}
		
		if(info.getType() == ConnectivityManager.TYPE_WIFI) {
			str_result = "WIFI";
		} else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				str_result = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_UMTS:
				str_result = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				str_result = "4G";
				break;
			default:
				str_result = "3G";
				break;
			}
		}
		return str_result;
	}
	
	/**
	 * Both overloads read push_sdk_pref. Reading a key stored with a different type throws
	 * ClassCastException.
	 */
	public static int getPreference(Context context, String key,
			int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public static boolean getPreference(Context context, String key,
			boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * Returns defaultValue when the file is missing or cannot be read. On success the file's keys
	 * are merged into the shared prop first.
	 */
	public static String getProperty(Context context, String fileName, String key,
			String defaultValue) {
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(fileName);
			prop.load(fis);
			String value = prop.getProperty(key, defaultValue);
			return value;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return defaultValue;
	}
	
	/**
	 * Reads youku_ini.txt from the external storage root. The first line is a check period in
	 * minutes and the second a send count. For example, lines "5" and "3" give test_check_period
	 * 300000 and test_send_times 3.
	 */
	public static void getSDFileParam() {
		//判断SD卡是否存在
		boolean hasSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		if(hasSD) {
			Logger.d(TAG, "hasSD = " + hasSD);
			//获取SD卡的根目录
			File sdFile = Environment.getExternalStorageDirectory();
			
			File iniFile = new File(sdFile, "youku_ini.txt");
			if(iniFile.exists()) {
				Logger.d(TAG, "youku_int.txt exist");
				
				try {
					FileInputStream fis = new FileInputStream(iniFile);
					BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
					String str = reader.readLine();
					// Minutes to milliseconds: 5 * 60 * 1000 = 300000.
					test_check_period = Integer.parseInt(str) * 60 * 1000;
					str = reader.readLine();
					test_send_times = Integer.parseInt(str);
					
					// Clamps negatives to 0, so scheduleCollectDataTask falls back to
					// COLLECT_DATA_PERIOD.
					test_check_period = test_check_period > 0 ? test_check_period : 0;
					test_send_times = test_send_times > 0 ? test_send_times : 0;
					Logger.d(TAG, "sd param: time= " + test_check_period + ", count= " + test_send_times);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static int getSendTimesPreference(Context context, String key,
			int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences("push_send_times", Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}
	
	/**
	 * "3.0" is returned only when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
        String version = "3.0";
		try {
	        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        version = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return version;
	}
	
	/**
	 * True if any network reports CONNECTED, not only the active one. A null ConnectivityManager
	 * gives false.
	 */
	public static boolean hasInternet(Context context) {
		boolean flag = false;
		
		//判断是否有可用网络
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			Logger.d("NetWorkState", "Unavailable");
		} else {
			NetworkInfo[] info = connMgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Logger.d("NetWorkState", "Available");
						flag = true;
						break;
					}
				}
			}
		}
		
		return flag;
	}
	
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 检查指定的Service是否运行
	public static boolean isServiceRunning(Context context, String serviceName) {
		Logger.d(TAG, "check service: " + serviceName);
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at no more than 50 running services, so a service beyond that limit is reported as
		// not running.
		List<RunningServiceInfo> serviceList = am.getRunningServices(50);
		for (RunningServiceInfo serviceInfo : serviceList) {
			// Compares the class name only, so a service with that name in any package matches.
			if (serviceInfo.service.getClassName().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isWifi(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	/**
	 * Joins with commas and drops the trailing one: {"a","b"} gives "a,b", and an empty array
	 * gives "".
	 */
	public static String printStringArray(String[] args) {
		if(args.length == 0){
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			sb.append(args[i]).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * First fires 180000 ms (3 minutes) after now, then every 3 minutes. ELAPSED_REALTIME_WAKEUP
	 * ignores wall-clock changes and wakes the device. The same action and request code yield the
	 * same PendingIntent, so calling again replaces the alarm rather than adding one.
	 */
	public static void scheduleCheckServiceRunningTask(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("com.youku.pushsdk.pushservice.ALARM_TICK");
		PendingIntent pendingItent = PendingIntent.getBroadcast(context,
				ALARM_REQUEST_CODE_0, i, 0);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + CHECK_PERIOD,
				CHECK_PERIOD, pendingItent);
	}
	
	public static void scheduleCollectDataTask(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("com.youku.pushsdk.pushservice.ALARM_DATA_COLLECT");
		PendingIntent pendingItent = PendingIntent.getBroadcast(context,
				ALARM_REQUEST_CODE_1, i, 0);
		
		// A positive SD-card test period overrides the 30-minute default; for example, 300000
		// fires every 5 minutes.
		int time = test_check_period > 0 ? test_check_period : COLLECT_DATA_PERIOD;
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + time,
				time, pendingItent);
		
		IS_COLLECT_LAUNCHED = true;
	}
	
	/**
	 * Under RTC_WAKEUP the first trigger is an absolute wall-clock time in epoch milliseconds, so
	 * initialDelay is used as that time, not as an offset. Request code 0 with FLAG_UPDATE_CURRENT
	 * replaces any earlier alarm for an equal Intent.
	 */
	public static void scheduleTask(final Context context, final Intent i, long initialDelay, long interval) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingItent = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.setRepeating(AlarmManager.RTC_WAKEUP, initialDelay, interval, pendingItent);
	}
	
	/**
	 * commit writes synchronously; its success result is ignored.
	 */
	public static void setBackupPreference(Context context, String key,
			String value) {
		SharedPreferences settings = context.getSharedPreferences("backup_data", Context.MODE_PRIVATE);
		settings.edit().putString(key, value).commit(); 
	}
	
	public static void setPreference(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		settings.edit().putInt(key, value).commit();
	}

	public static void setPreference(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		settings.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * MODE_PRIVATE truncates the file, then the whole shared prop is written, including any keys
	 * loaded earlier from other files.
	 */
	public static void setProperty(Context context, String fileName, String key, String value) {
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			prop.put(key, value);
			try {
				prop.store(fos, "");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Kept in its own push_send_times file, separate from push_sdk_pref.
	 */
	public static void setSendTimesPreference(Context context, String key,
			int value) {
		SharedPreferences settings = context.getSharedPreferences("push_send_times", Context.MODE_PRIVATE);
		settings.edit().putInt(key, value).commit(); 
	}
}
