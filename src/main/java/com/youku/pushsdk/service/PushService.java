/*
 * Long-running Android service that keeps an MQTT connection, subscribes the topics that apps
 * register, and reports usage events. Intents dispatched in onStartCommand update two maps keyed
 * by topic: clients holds the on/off switch and packages holds the owning app. These maps are
 * persisted with backupData and drive connect and startPush, while subcribedTopics tracks what the
 * broker accepted and is compared with the open topics on each state check. Events go through
 * handleCollectEvent to EventHandler on its own thread, and onDestroy restarts the service
 * carrying both maps.
 */
package com.youku.pushsdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.youku.pushsdk.constants.PushConfiguration;
import com.youku.pushsdk.control.CollectDataManager;
import com.youku.pushsdk.control.PushCallback;
import com.youku.pushsdk.control.PushControl;
import com.youku.pushsdk.control.PushManager;
import com.youku.pushsdk.util.Device;
import com.youku.pushsdk.util.Logger;
import com.youku.pushsdk.util.PushUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushService extends Service {
    static final String TAG = PushService.class.getSimpleName();

    /**
     * what code for collect-event messages handled by EventHandler; the values 2 and 3 below match
     * the literal cases in EventHandler and ServiceHandler.
     */
    public final static int MSG_WHAT = 1;
    private static final int MSG_WHAT_REMOVE_TOPIC = 2;
    private static final int MSG_WHAT_NOTIFY_APPS = 3;

    private ServiceHandler serviceHandler;
    private HandlerThread handlerThread;
    private HandlerThread serviceThread;
    private PushCallback pushCallback;
    // MQTT 服务器的地址和端口
    private static String BROKER_IP = PushConfiguration.MQTT_SERVER;
    private static int BROKER_PORT = PushConfiguration.MQTT_SERVER_PORT;
    // 多次广播的最小时间间隔，ms为单位
    private static final int MULTI_BROADCAST_INTERVAL = 2000;
    // 判断网络开关是否能发送广播的条件
    private static long netSwitchOpenLastTime = 0;
    /**
     * Last network-close request time, updated on every close request.
     */
    private static long netSwitchCloseLastTime = 0;
    /**
     * Last handled BASE_DATA time; it is 0 at process start, so the first request always passes
     * the 15-minute check.
     */
    private static long timerCollectDataLastTime = 0;
    /**
     * Last PUSH_STATE request time; it is updated even when the request is ignored.
     */
    private static long timerCheckMqttStateTime = 0;

    /**
     * Cached pool used here only to run StopPushTask off the calling thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private String clientId;
    PushControl pushManager;
    /**
     * Shared collect manager: initialised in onCreate, released in onDestroy, and used by
     * EventHandler to send event reports.
     */
    static CollectDataManager cdm = CollectDataManager.getInstance();
    EventHandler eventHandler;
    public static boolean SUBSCRIBED = false;
    // 记录是否有App订阅的标志位
    public static boolean hasSubscriber = false;
    // service创建后第一次收到启动请求时发送“PUSH_MQTT进程开启”事件，之后不再发送
    public boolean reCreateFlag = false;
    private boolean pushSwitch = true;
    // 保存topic的列表
    Map<String, Boolean> clients = new HashMap<String, Boolean>();
    // 保存每个topic对应订阅的app
    Map<String, String> packages = new HashMap<String, String>();
    /**
     * Topics the broker has accepted: startPush adds them on success, while successful
     * unsubscribes, lost connections and stopPush remove them.
     */
    Set<String> subcribedTopics = new HashSet<String>();
    /**
     * Returned from onStartCommand and recomputed from the recover switch on each call.
     */
    private int serviceReturnFlag = START_STICKY;

    @Override
    public IBinder onBind(Intent arg0) {
        Logger.d(TAG, "onBind()");
        // Start-only service; binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "PushService onCreate()");
        // 使用测试服务器时读取sd文件参数
        if (BROKER_IP == "203.0.113.10") {
            PushUtil.getSDFileParam();
        }
        reCreateFlag = true;
        handlerThread = new HandlerThread("event_thread");
        serviceThread = new HandlerThread("service_thread");
        // 在服务被创建时，还创建了一个HandlerThread
        handlerThread.start();
        serviceThread.start();
        // getLooper needs a started thread, so both HandlerThreads are started before the handlers
        // are built on their loopers.
        eventHandler = new EventHandler(this, handlerThread.getLooper());
        serviceHandler = new ServiceHandler(this, serviceThread.getLooper());
        // 5秒后广播已订阅的包名
        serviceHandler.sendEmptyMessageDelayed(MSG_WHAT_NOTIFY_APPS, 5000);

        // 过滤接收package removed广播
        IntentFilter packageRemoveFilter = new IntentFilter();
        packageRemoveFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageRemoveFilter.addDataScheme("package");
        // The package data scheme is needed for PACKAGE_REMOVED broadcasts, which carry package:
        // data, to match the filter.
        registerReceiver(packageActionReceiver, packageRemoveFilter);
        cdm.init(this);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "service ondestroy()");
        // Undoes the registration made in onCreate.
        unregisterReceiver(packageActionReceiver);
        cdm.releaseResource();
        if (pushManager != null && pushManager.isConnected()) {
            pushManager.disConnect();
        }
        super.onDestroy();
        // 当程序终止后,直接启动PushService这个service,防止其被kill掉
        Intent it = new Intent("com.youku.pushsdk.pushservice.START_PUSH_SERVICE");
        it.setPackage(getPackageName());
        it.putExtra("destroy_preserved", true);
        // HashMap is Serializable, so both maps travel as extras; the destroy_preserved branch of
        // onStartCommand casts them back.
        it.putExtra("destroy_preserved_clients", (Serializable) clients);
        it.putExtra("destroy_preserved_packages", (Serializable) packages);
        startService(it);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 用户设置的service恢复开关
        if (PushManager.getPushServiceRecoverSwitch(this)) {
            Logger.d(TAG, "service recover switch = true");
            // START_STICKY asks the system to recreate the service after it is killed; that
            // restart calls onStartCommand with a null intent, which the final else branch
            // handles.
            serviceReturnFlag = Service.START_STICKY;
        } else {
            serviceReturnFlag = Service.START_NOT_STICKY;
        }
        if (intent != null) {
            String action = intent.getAction();
            if ("com.youku.pushsdk.pushservice.BASE_DATA".equals(action)) {
                long currentTime = System.currentTimeMillis();
                long detla = currentTime - timerCollectDataLastTime;
                // 15分钟响应一次
                if (detla > 900000L) {
                    Logger.d(TAG, "ACTION_BASE_DATA");
                    timerCollectDataLastTime = currentTime;
                    if (PushService.hasSubscriber) {
                        boolean flag = (pushManager == null) ? false : pushManager.isConnected();
                        cdm.collectBaseInfo(flag, getStringTopics(clients), getStringApps(clients));
                    } else {
                        Logger.d(TAG, "collect base info,but hasSubscribe = false");
                    }
                }
            } else if ("com.youku.pushsdk.pushservice.PUSH_STATE".equals(action)) {
                long currentTime = System.currentTimeMillis();
                long detla = currentTime - timerCheckMqttStateTime;
                // 每隔90秒响应一次
                timerCheckMqttStateTime = currentTime;
                if (detla > 90000L) {
                    Logger.d(TAG, "ACTION_PUSH_STATE");
                    // 如果push已启动，就判断是否网络已连接mqtt，没连接就重新连接，已经连接就判断topics的订阅是否有遗漏
                    if (pushManager != null && Device.hasNetWork(this)) {
                        // Only topics whose switch is on are considered.
                        String[] topics = getStringArrayTopicsPattern(clients);
                        // 如果当push进程活着
                        if (!pushManager.isConnected()) {
                            // 如果mqtt没连接上
                            if (topics.length > 0) {
                                Logger.d(TAG, "MQTT is not connected,so reconnecting...");
                                if (connect()) {
                                    startPush(topics);
                                }
                            } else {
                                Logger.d(TAG, "MQTT is not connected, and there is no subscriber recently");
                            }
                        } else {
                            if (pushManager.isConnected()) {
                                Logger.d(TAG, "all open state topics: " + PushUtil.printStringArray(topics));
                                Logger.d(TAG, "subscribed topics: " + subcribedTopics.toString());
                                // 订阅topics中没有订阅的内容
                                int missing = 0;
                                for (int index = 0; index < topics.length; index++) {
                                    if (!subcribedTopics.contains(topics[index])) {
                                        missing++;
                                    }
                                }
                                String[] diffs = new String[missing];
                                for (int index = 0, count = 0; index < topics.length; index++) {
                                    if (!subcribedTopics.contains(topics[index])) {
                                        diffs[count] = topics[index];
                                        count++;
                                    }
                                }
                                Logger.d(TAG, "diff topics: " + PushUtil.printStringArray(diffs));
                                if (diffs.length > 0) {
                                    Logger.d(TAG, "subscribe diff topics");
                                    startPush(diffs);
                                }
                            }
                        }
                    }
                    // 如果push还未启动，且网络已连接，就先连接mqtt，然后订阅topics
                    else if (pushManager == null && Device.hasNetWork(this)) {
                        Logger.d(TAG, "pushManager = null,so connect,subscribe");
                        String[] newTopics = getStringArrayTopicsPattern(clients);
                        if (connect()) {
                            startPush(newTopics);
                        } else {
                            Logger.d(TAG, "connect failed!(ACTION_PUSH_STATE)");
                        }
                    }
                }
            } else if ("com.youku.pushsdk.pushservice.START_PUSH_SERVICE".equals(action)) {
                Logger.d(TAG, "ACTION_PUSH_SERVICE");
                // 如果service恢复后要做的动作
                if (intent.hasExtra("destroy_preserved")) {
                    // Both maps are replaced by the copies that onDestroy put on the restart
                    // intent.
                    clients = (Map<String, Boolean>) intent.getSerializableExtra("destroy_preserved_clients");
                    packages = (Map<String, String>) intent.getSerializableExtra("destroy_preserved_packages");
                    Logger.d(TAG, "clients from destroy: " + clients);
                    Logger.d(TAG, "reCreateFlag = " + reCreateFlag);
                    // Only the first start request after onCreate reports the process-start event;
                    // the flag is then cleared.
                    if (reCreateFlag) {
                        reCreateFlag = false;
                        handleCollectEvent("PUSH_MQTT进程开启", getStringTopics(clients), getStringApps(clients));
                    }
                    String[] topics = getStringArrayTopicsPattern(clients);
                    if (Device.hasNetWork(this) && topics.length > 0) {
                        // connect() builds a new PushControl; the subscription below is attempted
                        // only if a connection now exists.
                        if (pushManager == null || (pushManager != null && !pushManager.isConnected())) {
                            connect();
                        }
                        // 连接上了才订阅
                        if (pushManager != null && pushManager.isConnected()) {
                            startPush(topics);
                        }
                    }
                } else if (intent.hasExtra("mqtt_server_change") && !reCreateFlag) {
                    // A missing isTestHost extra selects the test server.
                    boolean isTestHost = intent.getBooleanExtra("isTestHost", true);
                    if (isTestHost) {
                        PushConfiguration.MQTT_SERVER = "203.0.113.10";
                        PushConfiguration.MQTT_SERVER_PORT = 443;
                    } else {
                        // 正式服务器地址
                        PushConfiguration.MQTT_SERVER = "broker.example";
                        PushConfiguration.MQTT_SERVER_PORT = 8080;
                    }
                    // The static copies are refreshed so that connect() builds the default broker
                    // URI from the new host and port.
                    BROKER_IP = PushConfiguration.MQTT_SERVER;
                    BROKER_PORT = PushConfiguration.MQTT_SERVER_PORT;
                    shiftMqttServer();
                } else {
                    // 获取视频订阅的开关值
                    boolean openPushSwitch = intent.getBooleanExtra("video_notifi", true);
                    String target = intent.getStringExtra("topic");
                    String packageName = intent.getStringExtra("package_name");
                    clients.put(target, openPushSwitch);
                    packages.put(target, packageName);
                    Logger.d(TAG, "reCreateFlag = " + reCreateFlag);
                    if (reCreateFlag) {
                        reCreateFlag = false;
                        handleCollectEvent("PUSH_MQTT进程开启", getStringTopics(clients), getStringApps(clients));
                    }
                    // 把目标客户端的push状态和topic信息保存到本地文件
                    backupData();
                    Logger.d(TAG, "subscribed set: " + clients.toString());
                    Logger.d(TAG, "packages set: " + packages.toString());

                    if (Device.hasNetWork(this) && openPushSwitch && !subcribedTopics.contains(target)) {
                        Logger.d(TAG, "to subscribe topic: " + target);
                        // Reconnects only when there is no manager or it is disconnected; a live
                        // connection is reused.
                        if (pushManager == null || (pushManager != null && !pushManager.isConnected())) {
                            connect();
                        }
                        if (pushManager != null && pushManager.isConnected()) {
                            startPush(target);
                        } else {
                            Logger.d(TAG, "disconnected state now");
                        }
                    }
                }
            }
            // 接到推送开关改变的intent
            else if ("com.youku.pushsdk.pushservice.ACTION_PUSH_SWITCH_CHANGE".equals(action)) {
                Logger.d(TAG, "ACTION_PUSH_SWITCH_CHANGE");
                boolean pushSwitch = intent.getBooleanExtra("video_notifi", true);
                String target = intent.getStringExtra("topic");
                String packageName = intent.getStringExtra("package_name");
                Logger.d(TAG, "push switch changed : " + pushSwitch + " target: " + target);
                // The maps are updated first so that backupData below persists the new switch
                // state.
                clients.put(target, pushSwitch);
                packages.put(target, packageName);
                // 对开关的变化进行采集
                if (pushSwitch) {
                    // The app field is the topic's last character, e.g. topic abc1 gives app 1.
                    handleCollectEvent("PUSH_用户打开推送", target, target.substring(target.length() - 1));
                } else {
                    handleCollectEvent("PUSH_用户关闭推送", target, target.substring(target.length() - 1));
                }
                // 开关状态改变后相关的数据改变，同时要修改连接状态
                changeConnectState(target, pushSwitch);
                // 当用户在应用中修改了相应的push开关后，需要把该数据实时储存到backup文件中去
                Logger.d(TAG, "switch state changed, and backup data");
                backupData();
            }
            // 网络状态改变的intent
            else if ("com.youku.pushsdk.pushservice.ACTION_NET_CHANGE".equals(action)) {
                // 打开网络开关
                boolean netSwitch = intent.getBooleanExtra("network_switch", true);
                // 打开网络
                if (netSwitch) {
                    long currentTime = System.currentTimeMillis();
                    // Open and close requests keep separate timestamps, each updated on every
                    // request, so a repeat within 2000 ms of the previous one of the same kind is
                    // ignored. E.g. an open at t runs, one at t+1500 is dropped, and one at t+4000
                    // runs because 2500 ms passed since the last request.
                    long detla = currentTime - netSwitchOpenLastTime;
                    netSwitchOpenLastTime = currentTime;
                    Logger.d(TAG, "current - netSwitchOpenLastTime = " + detla);
                    // 如果时间间隔大于2s，就发送消息
                    if (detla > MULTI_BROADCAST_INTERVAL) {
                        Logger.d(TAG, "ACTION_NETWORK_CHANGE");
                        Logger.d(TAG, "network is available");
                        handleCollectEvent("PUSH_用户网络切换 ", getStringTopics(clients), getStringApps(clients));
                        String[] topics = getStringArrayTopicsPattern(clients);
                        if (topics.length > 0) {
                            // connect() creates a fresh PushControl even if one exists, and only
                            // then subscribes all open topics.
                            if (connect()) {
                                startPush(topics);
                            } else {
                                Logger.d(TAG, "connect failed(EVENT_NET_CHANGE)");
                            }
                        }
                    }

                } else {
                    // 关闭
                    long currentTime = System.currentTimeMillis();
                    long detla = currentTime - netSwitchCloseLastTime;
                    netSwitchCloseLastTime = currentTime;
                    Logger.d(TAG, "current - netSwitchCloseLastTime = " + detla);
                    if (detla > MULTI_BROADCAST_INTERVAL) {
                        Logger.d(TAG, "ACTION_NETWORK_CHANGE");
                        Logger.d(TAG, "network is closed");
                        handleCollectEvent("PUSH_用户网络关闭", getStringTopics(clients), getStringApps(clients));
                        // 关闭mqtt connection
                        if (pushManager != null) {
                            pushManager.disConnect();
                        }
                    }
                }
            }
        }
        // push service因某些原因被kill后走这里
        else {
            // 恢复进程的时候从文件恢复队列
            getBackupData();
            Logger.d(TAG, "auto restart service action");
            String[] topics = getStringArrayTopicsPattern(clients);
            if (Device.hasNetWork(this) && topics.length > 0) {
                // 恢复进程的时候只做订阅，不发事件
                startPush(topics);
            }
        }
        return serviceReturnFlag;
    }

    // 接收包的删除状态，用于判断是否应该取消相应包的订阅
    private BroadcastReceiver packageActionReceiver = new PackageRemovedReceiver(this);

    /**
     * Wraps one topic in an array for the array overload.
     */
    private boolean startPush(String target) {
        String[] targets = new String[] {
            target
        };
        return startPush(targets);
    }

    /**
     * 开始订阅
     * 
     * @param targets 存放需订阅主题的字符串数组
     * @return 是否订阅成功
     */
    private boolean startPush(String[] targets) {
        // hasSubscriber is set before any attempt, so it turns on even with no manager or a failed
        // subscribe. The result is true only when pushManager.subscribe returned true.
        boolean flag = false;
        hasSubscriber = true;
        Logger.d(TAG, "#1: hasSubscriber = true");
        if (pushManager != null) {
            if (pushManager.isConnected()) {
                Logger.d(TAG, "start to subscribe ");
                flag = pushManager.subscribe(targets);
                if (flag) {
                    for (int index = 0; index < targets.length; index++) {
                        subcribedTopics.add(targets[index]);
                    }
                } else {
                    Logger.d(TAG, "startPush: subscribe failed and do not add the topic to subscribedTopics");
                    // 有可能订阅topics时没订阅成功，但其中有个别topics却订阅成功了，为了下次不重复订阅已经订阅成功了的topics，需要删除那此topics
                    for (int index = 0; index < targets.length; index++) {
                        if (subcribedTopics.contains(targets[index])) {
                            subcribedTopics.remove(targets[index]);
                        }
                    }
                }
            } else {
                // A disconnected manager that already exists is reconnected in place here, whereas
                // connect() builds a new one.
                Logger.d(TAG, "restart state: " + pushManager.isConnected());
                // 如果没连上就打开mqtt连接
                boolean connectioned = pushManager.connect();
                if (connectioned) {
                    flag = pushManager.subscribe(targets);
                }
                if (flag) {
                    // 如果订阅完成，就把topic添加到已订阅的topics
                    for (int index = 0; index < targets.length; index++) {
                        subcribedTopics.add(targets[index]);
                    }
                }
            }
        }
        return flag;
    }

    private boolean connect() {
        // Each call builds a new callback and PushControl and replaces the current ones.
        clientId = PushUtil.getClientId(this);
        Logger.d(TAG, "connect clientId: " + clientId);
        Logger.d(TAG, "connect port: " + BROKER_PORT);
        pushCallback = new PushCallbackImp(this, this);
        // 设置中的push地址（如tcp://127.0.0.1:1883）优先，未设置时用默认服务器
        Uri broker = Uri.parse(getSharedPreferences("setting", MODE_PRIVATE).getString("pushurlConfig",
                "tcp://" + BROKER_IP + ":" + BROKER_PORT));
        int port = broker.getPort() > 0 ? broker.getPort() : BROKER_PORT;
        pushManager = new PushControl(this, broker.getHost(), port, clientId, pushCallback);

        pushManager.setEventHandler(eventHandler);
        boolean connectedFlag = pushManager.connect();
        // On failure both fields are cleared, so later checks see no manager and take the
        // create-and-connect paths.
        if (!connectedFlag) {
            pushManager = null;
            pushCallback = null;
        }
        return connectedFlag;
    }

    /**
     * 推送开关改变后订阅或退订主题，没有已订阅主题时断开连接
     * 
     * @param target
     */
    private void changeConnectState(String target, boolean tag) {
        Logger.d(TAG, "func: changeConnectState");
        // 用户打开推送时操作，打开连接，同时连接上mqtt，再订阅
        if (tag) {
            hasSubscriber = true;
            Logger.d(TAG, "#2: hasSubscriber = true");
            if (Device.hasNetWork(PushService.this)) {
                // 连接还未连接上就重新连接，无论是进程重启还是原本就没连接上
                if (pushManager == null || (pushManager != null && !pushManager.isConnected())) {
                    Logger.d(TAG, "open connection when open push switch");
                    // 如果可以连上mqtt了才去订阅
                    if (connect()) {
                        startPush(target);
                    } else {
                        Logger.d(TAG, "connect failed, so will not subscribe");
                    }
                } else if (pushManager != null && pushManager.isConnected()) {
                    // 直接订阅
                    startPush(target);
                }
            } else {
                Logger.d(TAG, "network is not available");
            }
        }
        // 当用户关闭推送时，取消订阅，当此进程下没有任何订阅主题时直接停止推送进程
        else {
            // With no manager there is nothing to unsubscribe, and the stop task is not scheduled.
            if (pushManager != null) {
                // 如果网络存在，mqtt也连接上了才能取消订阅
                if (Device.hasNetWork(PushService.this) && pushManager.isConnected()) {
                    boolean flag = pushManager.unsubscribe(target);
                    if (flag) {
                        Logger.d(TAG, "remove topic from set: " + target);
                        subcribedTopics.remove(target);
                    }
                }
                // 如果订阅主题为空
                if (subcribedTopics.isEmpty()) {
                    // 手机中无app订阅broadcast
                    hasSubscriber = false;
                    Logger.d(TAG, "#3: hasSubscriber = false");
                    // Stopping runs on the executor thread through StopPushTask, which calls
                    // stopPush(0) to disconnect and drop the manager while the service keeps
                    // running.
                    executor.execute(new StopPushTask(this));
                }
            }
        }
    }

    /**
     * 把clients和packages备份到本地配置
     */
    final void backupData() {
        // 循环clients，获取每个client的push开启和关闭状态
        StringBuilder sb = new StringBuilder();
        // Each topic is written as topic=switch/package and the entries are joined by commas, e.g.
        // a1=true/pkg.a,b2=false/pkg.b in HashMap iteration order. A topic with no package is
        // written as null.
        for (Entry<String, Boolean> entry : clients.entrySet()) {
            String topic = entry.getKey();
            String pack = packages.get(topic);
            sb.append(topic).append("=").append(entry.getValue()).append("/").append(pack).append(",");
        }
        // 去掉最后一个“,”
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Logger.d(TAG, "backup data : " + sb.toString());
        PushUtil.setBackupPreference(PushService.this, "backup_clients_pkg", sb.toString());
    }

    /**
     * 切换mqtt服务器，先判断是否已连接，已连接，首先断开链接
     * 然后重新 再创建新的连接
     */
    private void shiftMqttServer() {
        // Without network nothing changes, and the old connection and subscriptions stay.
        if (Device.hasNetWork(PushService.this)) {
            Logger.d(TAG, "start to stop push");
            // stopPush clears subcribedTopics, so every open topic is subscribed again on the new
            // server.
            stopPush(0);
            String[] topics = getStringArrayTopicsPattern(clients);
            Logger.d(TAG, "start new connection");
            if (connect()) {
                startPush(topics);
            }
        }
    }

    /**
     * 断开mqtt连接，清空已保存的topic
     * 
     * @param type 断开连接的类型
     */
    final void stopPush(int type) {
        // Clearing comes first so that subcribedTopics is emptied even when there is no manager.
        subcribedTopics.clear();
        if (pushManager != null) {
            pushManager.disConnect(type);
            pushManager = null;
            pushCallback = null;
        }
    }

    /**
     * 从本地配置恢复备份的topic至clients
     */
    private void getBackupData() {
        String topicsWithDetails = PushUtil.getBackupPreference(this, "backup_clients_pkg", "");
        // An empty preference gives one empty element after split, which the length check skips.
        String[] topicWithDetails = topicsWithDetails.split(",");
        for (int i = 0; i < topicWithDetails.length; i++) {
            // 没有备份内容时跳过
            if (topicWithDetails[i].length() == 0) {
                continue;
            }
            // Any value other than the string true counts as off, and a stored null package is
            // read back as the text null.
            String[] kv = topicWithDetails[i].split("=");
            String topic = kv[0];
            String[] vp = kv[1].split("/");
            String isOpen = vp[0];
            String pack = vp[1];
            packages.put(topic, pack);
            if (isOpen.equals("true")) {
                clients.put(topic, true);
            } else {
                clients.put(topic, false);
            }
        }
        Logger.d(TAG, "loaded backup topics set: " + clients.toString());
        Logger.d(TAG, "loaded backup Packages set: " + packages.toString());
    }

    /**
     * 返回开关已打开的topic
     * 
     * @param clients
     * @return
     */
    private String[] getStringArrayTopicsPattern(Map<String, Boolean> clients) {
        // Two passes over the same map: first count the open entries, then fill an array of that
        // size. E.g. {a1: true, b2: false, c3: true} gives {a1, c3} in iteration order.
        int count = 0;
        for (Entry<String, Boolean> client : clients.entrySet()) {
            if (client.getValue()) {
                count++;
            }
        }
        String[] topics = new String[count];
        int index = 0;
        for (Entry<String, Boolean> client : clients.entrySet()) {
            if (client.getValue()) {
                topics[index] = client.getKey();
                index++;
            }
        }
        return topics;
    }

    /**
     * 把所有topic拼成以逗号分隔的字符串
     * 
     * @param clients
     * @return
     */
    final String getStringTopics(Map<String, Boolean> clients) {
        Logger.d(TAG, "getStringTopics(): " + clients);
        StringBuilder sb = new StringBuilder();
        // Side effect: any open switch sets hasSubscriber to true; this method never clears it.
        if (clients.values().contains(true)) {
            Logger.d(TAG, "clients has open state app");
            hasSubscriber = true;
        }
        // All topics are listed whatever their switch, e.g. {a1, b2} gives a1,b2, and an empty map
        // gives an empty string.
        for (Entry<String, Boolean> entry : clients.entrySet()) {
            sb.append(entry.getKey()).append(",");
        }
        int len = sb.length();
        return len > 0 ? (sb.substring(0, sb.length() - 1)) : sb.toString();
    }

    /**
     * 把每个topic的最后一位拼成以逗号分隔的字符串
     * 
     * @param clients
     * @return
     */
    final String getStringApps(Map<String, Boolean> clients) {
        Logger.d(TAG, "getStringApps(): " + clients);
        String topic;
        StringBuilder sb = new StringBuilder();
        for (Entry<String, Boolean> entry : clients.entrySet()) {
            topic = entry.getKey();
            // 取最后一位数字
            int len = topic.length();
            // Takes the last character of each topic, e.g. {abc1, xyz2} gives 1,2.
            sb.append(topic.substring(len - 1)).append(",");
        }
        int length = sb.length();
        return length > 0 ? (sb.substring(0, sb.length() - 1)) : sb.toString();
    }

    /**
     * 对触发事件进行采集的统一接口
     * 
     * @param type
     * @param topic
     * @param app
     */
    final void handleCollectEvent(String type, String topic, String app) {
        Logger.d(TAG, "handleCollectEvent() : hasSubscriber = " + hasSubscriber);
        // 有订阅者或者是开关、进程开启事件时才采集
        if (hasSubscriber || "PUSH_用户打开推送".equals(type) || "PUSH_用户关闭推送".equals(type)
                || "PUSH_MQTT进程开启".equals(type)) {
            Bundle bd = new Bundle();
            bd.putString("event_topics", topic);
            bd.putString("event_apps", app);
            // obj carries the event type and the bundle carries topics and apps; EventHandler
            // reads the bundle except for process-start and connected events.
            Message msg = new Message();
            msg.what = MSG_WHAT;
            msg.obj = type;
            msg.setData(bd);
            eventHandler.sendMessage(msg);
        } else {
            Logger.d(TAG, "handle collect event,but hasSubscriber = false");
        }
    }
}
