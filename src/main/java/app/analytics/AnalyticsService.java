/*
 * Queues custom analytics events on a dedicated background thread. It builds the device and app
 * metrics on that thread before the first event is sent. trackEvent resolves an application
 * context and lazily creates the worker handler through getEventHandler. That call runs
 * initService exactly once. initService starts the thread and posts a setup task, then trackEvent
 * posts each event to the same handler. A handler runs its tasks in order, so setup always runs
 * before any event is sent. The shared static state is appContext, eventHandler and the device ID
 * fields, and a failed setup disables the service for good.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.webank.simple.wbanalytics.EventSender;
import com.webank.simple.wbanalytics.WBSAEvent;
import com.webank.simple.wbanalytics.WBSLogger;
import com.webank.simple.wbanalytics.WBSimpleAnalyticsConfig;
import com.webank.simple.wbanalytics.AnalyticsSendState;
import com.webank.simple.wbanalytics.SentCountCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 分析数据事件处理类
 */
public class AnalyticsService {
    public static final String TAG = "e";
    public static Context appContext;
    /**
     * Volatile so the unsynchronized null check in getEventHandler sees a handler that another
     * thread has fully assigned.
     */
    public static volatile Handler eventHandler;
    public static DeviceInfoHolder deviceInfo;

    static {
        deviceInfo = DeviceInfoHolder.Holder.INSTANCE;
        new Handler(Looper.getMainLooper());
    }


    /**
     * 事件传输方法
     *
     * @param event_id    事件id
     * @param event_label 事件标签
     * @param properties  事件参数
     * @param immediately 是否立即发送请求事件
     */
    public static void trackEvent(Context context, final String event_id, final String event_label, final Properties properties, final boolean immediately) {
        // Once disabled, including after a failed setup, every call returns here without doing any
        // work.
        if (!WBSimpleAnalyticsConfig.isEnableWBAService()) {
            return;
        }
        context = resolveContext(context);
        if (context == null) {
            WBSLogger.e(TAG, "The Context of StatService.trackCustomKVEvent() can not be null!", new Object[0]);
            return;
        }
        // 事件id、标签与参数的总长度上限
        Object[] values = new Object[]{event_id, event_label, properties};
        // Sums the string lengths of the ID, the label and properties.toString(), skipping nulls.
        int totalLength = 0;
        for (Object value : values) {
            if (value != null) {
                totalLength += value.toString().length();
            }
        }
        // Going over the limit is only logged, and the event is still queued.
        if (totalLength > 61440) {
            WBSLogger.e(TAG, "The length of event_id/properties for StatService.trackCustomKVEvent() exceeds the limit:" + 61440, new Object[0]);
        }
        // This is where the first call triggers setup. A null result means setup failed, and the
        // event is dropped.
        if (getEventHandler(context) != null) {
            eventHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Each event is sent in its own one-element batch to the address held by
                        // the send-state singleton.
                        WBSAEvent event = WBSAEvent.customEvent(event_id, event_label, properties, immediately);
                        ArrayList<WBSAEvent> list = new ArrayList<>();
                        list.add(event);
                        AnalyticsSendState analytics = AnalyticsSendState.getInstance();
                        EventSender.requestExec(analytics.reportAddress, list, new SentCountCallback(analytics));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        WBSLogger.e(TAG, e.getMessage(), new Object[0]);
                    }
                }
            });
        }

    }

    /**
     * 获取主 Context
     */
    public static Context resolveContext(Context context) {
        if (context != null) {
            // Prefers the application context so that an activity passed in is not kept alive by
            // the static field.
            context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return context;
        }
        // With a null argument, this falls back to the context saved by initService, which may
        // itself still be null.
        return appContext;

    }

    /**
     * 获取hander
     */
    public static Handler getEventHandler(final Context context) {
        // Double-checked locking: the outer check skips the lock once the handler exists, and the
        // inner check stops two threads from both running setup.
        if (eventHandler == null) {
            synchronized (AnalyticsService.class) {
                if (eventHandler == null) {
                    try {
                        initService(context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        WBSLogger.e(TAG, e.getMessage(), new Object[0]);
                        // Turning the service off makes later trackEvent calls return early
                        // instead of retrying setup.
                        WBSimpleAnalyticsConfig.setEnableWBAService(false);
                    }
                }
            }
        }

        return eventHandler;
    }

    public static synchronized void initService(Context context) {
        WBSLogger.d(TAG, "Init WBAService!", new Object[0]);
        // This guard matters because the method is public and can be called directly, not only
        // through getEventHandler.
        if (eventHandler != null) {
            WBSLogger.e(TAG, "already has eventHandler,return!", new Object[0]);
        } else {
            deviceInfo.init();
            if (context != null) {
                // Stored before resolveContext is called, so appCtx below is the application
                // context.
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
            final Context appCtx = resolveContext(context);
            HandlerThread thread = new HandlerThread("WBAService");
            thread.start();
            // The handler is bound to the new thread's looper, so everything posted to it runs off
            // the main thread, one task at a time.
            eventHandler = new Handler(thread.getLooper());
            // This setup task is posted first, so it runs before any event that trackEvent queues
            // afterwards.
            eventHandler.post(new Runnable() {
                @Override
                public final void run() {
                    String packageName;
                    // Without this permission the bundle ID is recorded as null.
                    if (DeviceUtils.hasPermission(appCtx, "android.permission.GET_TASKS")) {
                        packageName = ((ActivityManager) appCtx.getSystemService("activity"))
                                .getRunningTasks(1).get(0).topActivity.getPackageName();
                    } else {
                        WBSLogger.e(DeviceUtils.TAG, "Could not get permission of android.permission.GET_TASKS", new Object[0]);
                        packageName = null;
                    }
                    MetricsRecorder.setAppBundleId(packageName);
                    // 版本名已缓存时直接使用
                    String appVersion = DeviceUtils.versionName;
                    // Reuses a version name cached by an earlier lookup. If the lookup here
                    // throws, the empty or null value is kept.
                    if (TextUtils.isEmpty(appVersion)) {
                        try {
                            DeviceUtils.versionName = appCtx.getPackageManager().getPackageInfo(appCtx.getPackageName(), 0).versionName;
                            appVersion = DeviceUtils.versionName != null ? DeviceUtils.versionName : "";
                        } catch (Throwable e) {
                            e.printStackTrace();
                            WBSLogger.e(DeviceUtils.TAG, e.getMessage(), new Object[0]);
                        }
                    }
                    MetricsRecorder.setAppVersion(appVersion);
                    MetricsRecorder.setWaName("WBCF WBAnalytics SDK");
                    MetricsRecorder.setWaVersion("v1.0.5");
                    MetricsRecorder.setMetricsOs("Android");
                    MetricsRecorder.setMetricsOsVersion(String.valueOf(Build.VERSION.SDK_INT));
                    MetricsRecorder.setMetricsDevice(Build.MODEL);
                    String androidId = Settings.Secure.getString(appCtx.getContentResolver(), "android_id");
                    if (androidId == null) {
                        androidId = "";
                    }
                    // An empty or missing Android ID is replaced by the fixed placeholder.
                    MetricsRecorder.setDeviceId("".equals(androidId) ? "0000000000000000" : androidId);
                    String imei = DeviceUtils.getImei(appCtx);
                    MetricsRecorder.setImei(IdentityUtils.isValidImei(imei) ? imei : "0000000000000000");
                    IdentityUtils.wbaDeviceId = "";
                    try {
                        // A device ID stored on an earlier launch is reused, so it stays the same
                        // across restarts.
                        IdentityUtils.wbaDeviceId = appCtx.getSharedPreferences("345764sgwery_abw_90219891", 0)
                                .getString("ddd1.0.0", "");
                        // 本地没有保存过时重新生成设备标识
                        if ("".equals(IdentityUtils.wbaDeviceId)) {
                            try {
                                IdentityUtils.imei = DeviceUtils.getImei(appCtx);
                            } catch (Exception ignored) {
                            }
                            IdentityUtils.readHardwareId(appCtx);
                            try {
                                IdentityUtils.androidId = Settings.Secure.getString(appCtx.getContentResolver(), "android_id");
                            } catch (Exception ignored) {
                            }
                            boolean imeiValid = IdentityUtils.isValidImei(IdentityUtils.imei);
                            if (!imeiValid) {
                                IdentityUtils.imei = "";
                            }
                            boolean hardwareIdValid = IdentityUtils.isValidHardwareId(IdentityUtils.hardwareId);
                            if (!hardwareIdValid) {
                                IdentityUtils.hardwareId = "";
                            }
                            // Hashes the Android ID only when both the IMEI and the hardware ID
                            // are invalid. Otherwise it hashes their concatenation, with an
                            // invalid part counted as empty.
                            IdentityUtils.wbaDeviceId = IdentityUtils.generateDeviceId(!imeiValid && !hardwareIdValid
                                    ? IdentityUtils.androidId : IdentityUtils.imei + IdentityUtils.hardwareId);
                            SharedPreferences.Editor editor = appCtx.getSharedPreferences("345764sgwery_abw_90219891", 0)
                                    .edit();
                            editor.putString("ddd1.0.0", IdentityUtils.wbaDeviceId);
                            // commit writes the value to disk synchronously, which is acceptable
                            // here because this already runs on the worker thread.
                            editor.commit();
                        }
                    } catch (Exception ignored) {
                    }
                    String wbaDeviceId = IdentityUtils.wbaDeviceId;
                    WBSLogger.d(TAG, "wba_device_id=" + wbaDeviceId, new Object[0]);
                    MetricsRecorder.setWbaDeviceId(wbaDeviceId);
                    MetricsRecorder.setMetricsCarrier(((TelephonyManager) appCtx.getSystemService("phone")).getNetworkOperatorName());
                    int widthPixels = DeviceUtils.getDisplayMetrics(appCtx).widthPixels;
                    int heightPixels = DeviceUtils.getDisplayMetrics(appCtx).heightPixels;
                    float density = DeviceUtils.getDisplayMetrics(appCtx).density;
                    // Recorded as width by height, for example "1080x2340".
                    MetricsRecorder.setMetricsResolution(widthPixels + "x" + heightPixels);
                    MetricsRecorder.setMetricsDensity(String.valueOf(density));
                    Locale locale = appCtx.getResources().getConfiguration().locale;
                    // Language and country joined by an underscore, for example "zh_CN".
                    MetricsRecorder.setMetricsLocale(locale.getLanguage() + "_" + locale.getCountry());
                    // The short standard-time name of the default zone, ignoring daylight saving.
                    MetricsRecorder.setCurrentTimeZone(TimeZone.getDefault().getDisplayName(false, 0));
                    // Creates the send-state singleton on the worker thread ahead of the first
                    // event.
                    AnalyticsSendState.getInstance();
                    WBSLogger.d(TAG, "Init WBAService success!", new Object[0]);
                }
            });
        }
    }

}
