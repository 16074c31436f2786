/*
 * Sets up process-wide state when the Android application starts and keeps it in public static
 * fields that the rest of the app reads. In every process, onCreate installs the default event bus
 * and starts push. Only in the main process does it fill the version, user agent, device id,
 * screen and network fields, lay out cache folder paths, register a connectivity receiver,
 * configure the image loader, location, preferences and materials, log in with the stored token,
 * and finally set initSucceeded. Every process then reports a start action. Afterwards
 * NetworkChangeReceiver rewrites the network fields, and ensureInitialized seeds the effect table
 * on demand.
 */
package com.youku.meidian;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.a.b_2;
import com.youku.meidian.activity.BaseActivity;
import com.youku.meidian.activity.OthersSpaceActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.activity.VideoShareActivity;
import com.youku.meidian.config.ApiConfig;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.location.LocationService;
import com.youku.meidian.manager.ClientReporter;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.AccountLoginHelper;
import com.youku.meidian.util.DeviceUtils;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.Logger2;
import com.youku.meidian.util.ManifestUtils;
import com.youku.meidian.util.MaterialManager;
import com.youku.pushsdk.control.PushManager;

import java.io.File;
import java.net.URLEncoder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public class MDApplication extends Application {

    /**
     * These folder paths stay null until onCreate runs in the main process; other processes never
     * assign them.
     */
    public static File cacheDir;
    public static File recordsDir;
    public static File cropsDir;
    public static File mixsDir;
    public static File videoSaveDir;
    public static File videoTmpDir;
    public static File configDir;
    public static File materialsDir;

    /**
     * These strings stay empty outside the main process, because only the main-process block fills
     * them.
     */
    public static String userAgent = "";
    public static String deviceId = "";
    public static String networkType = "";

    /**
     * App version name
     */
    public static String versionName = "";
    public static int versionCode;

    /**
     * Read once when the class loads.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static Context appContext;
    public static Fragment currentFragment;
    public static String marketChannelId = "";
    public static String simOperator = "";
    /**
     * Both flags start false, are set in the main process's onCreate, and are then kept current by
     * NetworkChangeReceiver, which compares against them to decide whether to post an event.
     */
    public static boolean networkConnected = false;
    public static boolean wifiConnected = false;
    /** Set once the main process has run its whole start. */
    public static boolean initSucceeded = false;
    public static boolean localeSupported = true;

    // 屏幕宽度
    public static int screenWidth = 0;
    // 屏幕高度
    public static int screenHeight = 0;

    public static int statusBarHeight = 0;

    /**
     * Assigned only in the main process, so getInstance returns null before onCreate and in every
     * other process.
     */
    private static Application instance = null;

    private PrefStore preferences;

    private TelephonyManager telephonyManager;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Returns "" with no active network, "WIFI", the mobile subtype number as decimal text, or
     * "OTHER". It needs appContext to be set already, or the getSystemService call throws
     * NullPointerException.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        String result = "";
        if (activeNetworkInfo == null) {
            result = "";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            result = "WIFI";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 当前使用2G/3G/4G网络
            result = activeNetworkInfo.getSubtype() + "";
        } else {
            result = "OTHER";
        }
        return result;
    }

    /**
     * Reads the platform's internal status bar dimension id by reflection and converts it to
     * pixels. Any failure prints the stack trace and leaves the result at 0.
     */
    private static int getStatusBarHeight() {
        int height = 0;
        try {
            Class<?> bar = Class.forName("com.android.internal.R$dimen");
            Object object = bar.newInstance();
            int resId = Integer.parseInt(bar.getField("status_bar_height").get(object).toString());
            height = appContext.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The default bus, told that onEventList (a context-menu hook, not an event handler) is no typo.
        // When onCreate runs again in the same process, the bus installed the first time stays.
        try {
            EventBus.builder().skipMethodVerificationFor(BaseActivity.class).skipMethodVerificationFor(OthersSpaceActivity.class)
                    .skipMethodVerificationFor(VideoShareActivity.class).skipMethodVerificationFor(VideoInfoFragmentActivity.class)
                    .installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
        }

        // Must be set before getStatusBarHeight and getNetworkType run below, because both use
        // appContext, and before ApiConfig, which reads the server setting.
        appContext = this.getApplicationContext();
        // 初始化推送sdk
        PushManager.setDebugMode(false);
        // Push setup runs before the main-process check, so it happens in every process that
        // creates this application.
        PushManager.setTestHost(this.getApplicationContext(), ApiConfig.isTestHost);
        PushManager.startWork(this.getApplicationContext());
        Logger2.info("PUSH>> IS_TEST_HOST::" + ApiConfig.isTestHost);
        Logger2.info("PUSH>> PushURL::http://push.m.pushhost.example/");

        // [Step1]: 必须判断当前应用处于主进程
        if (DisplayUtils.getProcessName().equals(this.getPackageName())) {

            // [Step2]: 获取版本号
            try {
                PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(),
                        PackageManager.GET_META_DATA);
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "1.0";
                versionCode = 1;
            }

            // These lines append to the current value. For versionName 2.1, release 5.0 and model
            // "Model 7", the result ends ";2.1;Android;5.0;Model+7", because URLEncoder turns the
            // space into a plus.
            userAgent += "Meidian;" + versionName + ";";
            userAgent += "Android;" + Build.VERSION.RELEASE + ";";
            userAgent += URLEncoder.encode(Build.MODEL);

            marketChannelId = ManifestUtils.getMetaData(this, "MarketChannelID");

            // The MAC address, device id and uuid are joined with & and then replaced by the md5
            // result, so the field never keeps the raw identifiers.
            deviceId = DeviceUtils.getMacAddress2(this) + "&"
                    + DeviceUtils.getDeviceId2(this) + "&" + DeviceUtils.getDeviceUuid(this);
            deviceId = DisplayUtils.md5(deviceId);

            // Writes the static instance field, even though it is reached through this.
            this.instance = this;

            DisplayMetrics dm = new DisplayMetrics();
            dm = appContext.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // Must run after appContext is set, because getStatusBarHeight reads resources through
            // it.
            statusBarHeight = getStatusBarHeight();
            Logger2.verbose("屏幕分辨率px- " + screenWidth + "x" + screenHeight);
            Logger2.verbose("屏幕状态栏高度- " + statusBarHeight + "px ");

            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // The operator field is filled when either the name or the code is non-empty. Name Op
            // with code 123 gives "Op_123", and an empty name with code 123 gives "_123".
            if (!TextUtils.isEmpty(telephonyManager.getSimOperatorName())
                    || !TextUtils.isEmpty(telephonyManager.getSimOperator())) {
                simOperator = telephonyManager.getSimOperatorName() + "_"
                        + telephonyManager.getSimOperator();
            }

            // 获得网络状态
            networkType = getNetworkType();

            // 初始化文件夹
            cacheDir = getExternalCacheDir() == null ? getCacheDir() : getExternalCacheDir();
            // These lines only build File paths; nothing here creates the folders on disk.
            recordsDir = new File(cacheDir, "records");
            cropsDir = new File(cacheDir, "crops");
            mixsDir = new File(cacheDir, "mixs");
            videoSaveDir = new File(cacheDir, "video_save");
            videoTmpDir = new File(cacheDir, "video_tmp");

            // Unlike the cache folders, the config and materials paths sit under the external
            // storage root.
            configDir = new File(Environment.getExternalStorageDirectory(),
                    ".VendorConfig/meidian/");

            // materials
            materialsDir = new File(configDir, "materials");

            // 网络是否连接
            if (DisplayUtils.isNetworkConnected(this)) {
                networkConnected = true;
                wifiConnected = DisplayUtils.isWifiConnected(appContext);
            }

            // 注册监听网络发生变化的广播
            NetworkChangeReceiver broadcastReceiver = new NetworkChangeReceiver(this);

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(broadcastReceiver, filter);

            // NORM_PRIORITY - 2 is thread priority 3, and the disk cache is capped at 50 * 1024 *
            // 1024 = 52,428,800 bytes. LIFO makes the most recently queued image load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            ImageLoader.getInstance().init(config);
            L.writeLogs(false);

            LocationService.getInstance().init(appContext);

            // Initialize preferences sets
            PrefManager.getInstance();
            preferences = PrefManager.getSettings();

            // 是否第一次启动APP，初始化用户的一些偏好设置
            if (!preferences.getBooleanOrFalse("firstLaunch")) {
                preferences.putBoolean("autoPlayUnderWIFI", true);
                preferences.putBoolean("firstLaunch", true);
            }

            MaterialManager.checkAndExtractMaterials();
            MaterialManager.loadMaterialsFromAssets();
            // 登陆
            AccountLoginHelper.loginWithToken(AccountManager.getUserId(), AccountManager.getAccessToken());
            b_2.b();
            b_2.a();
            b_2.c(this);
            com.umeng.update.c_2.a();
            com.umeng.update.c_2.b();
            // Becomes true only if every step above returned without throwing.
            initSucceeded = true;
        }

        // Runs in every process: mode "1" when there is no stored user id, "2" otherwise.
        String mode = TextUtils.isEmpty(AccountManager.getUserId()) ? "1" : "2";
        // 上报，不管用户是否登录
        ClientReporter.getInstance(getApplicationContext()).reportAction(mode);
    }

    /**
     * Fills the effect table from assets/effect.json while it is empty. The effects screen calls it
     * before reading its lists.
     */
    public static void ensureInitialized() {
        com.youku.meidian.greendao.effect.EffectDao effectDao = com.youku.meidian.db.DaoProvider.getEffectDao();
        // Returns early when the DAO is unavailable or the table already has rows, so repeated
        // calls never insert the effects twice.
        if (effectDao == null || effectDao.count() > 0) {
            return;
        }
        try {
            // Gson reads the whole asset as one JSON array of Effect objects before any of them is
            // saved.
            com.youku.meidian.greendao.effect.Effect[] effects = new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(
                    appContext.getAssets().open("effect.json"), "UTF-8"), com.youku.meidian.greendao.effect.Effect[].class);
            for (com.youku.meidian.greendao.effect.Effect effect : effects) {
                effectDao.saveEffect(effect);
            }
        } catch (java.io.IOException e) {
            // An IOException from opening the asset is logged, not rethrown. The table then stays
            // empty, so the next call tries again.
            Logger2.warning(e);
        }
    }
}
