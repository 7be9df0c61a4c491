/*
 * Serves as the process-wide Android application object. onCreate stores the singleton and
 * context, prepares the directories, installs a crash reporter, reads the version, gathers device
 * identifiers into a descriptive string and settles a client token, so the getters return null or
 * defaults until it has run. The token lives in memory and in a .token file under the runtime
 * directory, and onCreate, getToken and saveToken keep the two in step. A FIFO queue of pending
 * account messages and per-type sequence counters for generated codes are kept here too.
 */
package com.garsanex.mobile;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zenverex.mobile.application.support.CrashCallback;
import com.zenverex.mobile.application.support.FragmentManagerWrapper;
import com.zenverex.mobile.util.DigestUtils;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.model.message.AccountInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

public class WfatcApplication extends Application implements CrashCallback {

    private static WfatcApplication instance;

    /**
     * Static and assigned in onCreate; getResourceId and the token path code need it set first.
     */
    private static Context appContext;
    private String macAddress = null;
    private String ipAddress = null;
    private String runtimeDir;
    private String externalAppDir;
    private String downloadDir;
    private String token = null;
    private File tokenFile = null;
    /**
     * Created on the first enqueueMessage, so the readers below treat null the same as empty.
     */
    private LinkedList<AccountInfo> pendingMessages = null;
    private boolean flag;

    /**
     * One counter per resource type, guarded by the class lock in nextCode; a type has no entry
     * until its first code is issued.
     */
    private static Map<ResourceType, Short> sequenceCounters = new HashMap<ResourceType, Short>();

    public static String deviceInfo = null;

    public static PackageInfo packageInfo = null;

    public static String versionName = null;

    public static int versionCode = 0;

    /**
     * Holds this default only until onCreate replaces it with the locale of the current
     * configuration.
     */
    public static String locale = "zh_cn";

    public static String clientType = "1";

    /**
     * Packs the WFATC type value into the top byte, the requested type value into the next byte
     * and a per-type sequence into the low 16 bits; the first call for a type uses 0, each later
     * call one more. If WFATC.getValue() were 1 and ID's were 2, the second call for ID would
     * return 0x01020001.
     */
    private int nextCode(ResourceType resourceType) {
        synchronized (WfatcApplication.class) {
            // WFATC and null never get a code and leave the counters untouched.
            if (null == resourceType || ResourceType.WFATC == resourceType) {
                return 0;
            }
            Short seq = sequenceCounters.get(resourceType);
            if (seq == null) {
                seq = (short) 0;
            } else {
                seq = (short) (seq + 1);
            }
            sequenceCounters.put(resourceType, seq);

            return (ResourceType.WFATC.getValue() << 24) | (resourceType.getValue() << 16) | seq;
        }
    }

    /**
     * Returns the shared instance of the singleton.
     *
     * @return The WfatcApplication global application singleton
     */
    public static WfatcApplication getInstance() {
        return instance;
    }

    /**
     * Returns the oldest queued message without removing it, or null when none is queued.
     */
    public AccountInfo peekMessage() {
        if (this.pendingMessages != null && this.pendingMessages.size() != 0) {
            return this.pendingMessages.peek();
        } else {
            return null;
        }
    }

    /**
     * restartApp ends the process, so nothing runs after it here.
     */
    @Override
    public void onCrash(FragmentManagerWrapper wrapper) {
        restartApp();
    }

    /**
     * Appends at the tail, so pollMessage hands messages back in arrival order; null messages are
     * dropped.
     */
    public void enqueueMessage(AccountInfo message) {
        if (message != null) {
            if (this.pendingMessages == null) {
                this.pendingMessages = new LinkedList<AccountInfo>();
            }

            this.pendingMessages.add(message);
        }
    }

    /**
     * Updates the in-memory token before writing the file, so a failed write is only printed and
     * the new value still serves this process.
     */
    public void saveToken(String value) {
        this.token = value;

        if (this.tokenFile == null) {
            this.tokenFile = new File(appContext.getDir(".runtime", Context.MODE_PRIVATE).getPath(), ".token");
        }
        try {
            FileUtils.writeString(this.tokenFile, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setFlag(boolean isIn) {
        this.flag = isIn;
    }

    public AccountInfo pollMessage() {
        if (this.pendingMessages != null && this.pendingMessages.size() != 0) {
            return this.pendingMessages.poll();
        } else {
            return null;
        }
    }

    public void clearMessages() {
        if (this.pendingMessages != null && this.pendingMessages.size() == 0) {
            this.pendingMessages.clear();
        }
    }

    /**
     * Looks up a packaged resource id by name and by the type string of resourceType in this app's
     * package; returns 0 for WFATC, null, a name not found or any exception.
     */
    public int getResourceId(ResourceType resourceType, String id) {
        if (null == resourceType || ResourceType.WFATC == resourceType) {
            return 0;
        }
        int result;
        try {
            result = WfatcApplication.appContext.getResources().getIdentifier(id, resourceType.getType(), WfatcApplication.appContext.getPackageName());
        } catch (Throwable e) {
            result = 0;
        }

        if (result == 0) {
            try {
                result = WfatcApplication.appContext.getResources().getIdentifier(id, resourceType.getType(), WfatcApplication.appContext.getPackageName());
            } catch (Throwable e) {
                result = 0;
            }
        }

        return result;
    }

    public int getIdResourceId() {
        return nextCode(ResourceType.ID);
    }

    /**
     * Returns a String indicating the global path for a runtime directory.
     *
     * @return The String path for this application's runtime directory.
     */
    public String getRuntimeDir() {
        return runtimeDir;
    }

    public String getExternalAppDir() {
        return externalAppDir;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * Schedules the launch activity through the alarm service 100 ms from now, then exits the
     * process at once; FLAG_CANCEL_CURRENT replaces any earlier matching pending intent.
     */
    public void restartApp() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent restartIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = AlarmManager.class.cast(getSystemService(Context.ALARM_SERVICE));
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        System.exit(0);
    }

    /**
     * Returns the first non-loopback address, walking interfaces and their addresses in the order
     * the platform reports them, so it may be IPv4 or IPv6; any exception or no such address gives
     * null.
     */
    public String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * Resolves the token in three steps: the value in memory, else the .token file, else an MD5
     * hex digest of a random UUID that saveToken then persists, so later calls read that same
     * value back.
     */
    public String getToken() {
        if (TextUtils.isAllBlank(new String[]{this.token})) {
            if (this.tokenFile == null) {
                this.tokenFile = new File(appContext.getDir(".runtime", Context.MODE_PRIVATE).getPath(), ".token");
            }
            try {
                this.token = FileUtils.readString(this.tokenFile);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isAllBlank(new String[]{this.token})) {
            this.token = DigestUtils.md5StringHex(UUID.randomUUID().toString());
            this.saveToken(this.token);
        }

        return this.token;
    }

    public boolean isFlag() {
        return this.flag;
    }

    @Override
    public void onCreate() {
        // 创建Application单例对象
        instance = this;
        FragmentManagerWrapper.init(this);
        // appContext must be set before anything below, since the directory, resource and token
        // code all read it.
        appContext = getApplicationContext();
        this.runtimeDir = appContext.getDir(".runtime", Context.MODE_PRIVATE).getPath();

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadDir.exists()) {
            try {
                downloadDir.mkdirs();
            } catch (Exception e) {
            }
        }
        this.downloadDir = downloadDir.getAbsolutePath();
        String sd = Environment.getExternalStorageState();
        // externalAppDir is set only when external storage is mounted and no exception occurs, so
        // it can stay null.
        if (sd.equals(Environment.MEDIA_MOUNTED)) {
            String text = "." + this.getPackageName();
            File extStoreDir = new File(Environment.getExternalStorageDirectory(), text);
            try {
                if (!extStoreDir.exists()) {
                    extStoreDir.mkdirs();
                }
                this.externalAppDir = extStoreDir.getAbsolutePath();
            } catch (Exception e) {
            }

        }
        super.onCreate();
        try {
            // Any failure here leaves macAddress null; each identifier read further down is
            // guarded the same way.
            this.macAddress = ((WifiManager) this.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        this.ipAddress = this.getLocalIp();
        // The previous default handler is handed to CrashReporter, which then becomes the default
        // for uncaught exceptions on every thread.
        Thread.UncaughtExceptionHandler dueh = Thread.getDefaultUncaughtExceptionHandler();
        CrashReporter crashReporter = new CrashReporter(this, dueh);
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 生成设备信息
        // 1、IMEI
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Throwable e) {
        }
        // 2、SIM卡序号
        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Throwable e) {
        }
        // 3、硬件序列号
        String serialNo = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            serialNo = (String) method.invoke(clazz, "ro.serialno", "unknown");
        } catch (Throwable e) {
        }
        // 4、设备唯一号
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        // 6、设备信息
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // deviceInfo is one readable line of product, identifier and build fields with the display
        // metrics nested in a second bracket pair; it does not feed the token.
        deviceInfo = "[Product: " + Build.PRODUCT;
        deviceInfo += ", IMEI: " + imei;
        deviceInfo += ", IMSI: " + imsi;
        deviceInfo += ", SERIAL_NO: " + serialNo;
        deviceInfo += ", ANDROID_ID: " + androidId;
        deviceInfo += ", MAC_ADDRESS: " + this.macAddress;
        deviceInfo += ", CPU_ABI: " + Build.CPU_ABI;
        deviceInfo += ", TAGS: " + Build.TAGS;
        deviceInfo += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        deviceInfo += ", MODEL: " + Build.MODEL;
        deviceInfo += ", SDK: " + Build.VERSION.SDK;
        deviceInfo += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
        deviceInfo += ", DEVICE: " + Build.DEVICE;
        deviceInfo += ", DISPLAY: " + Build.DISPLAY;
        // 7、显示屏幕信息
        deviceInfo += "[density: " + dm.density;
        deviceInfo += ", densityDpi: " + dm.densityDpi;
        deviceInfo += ", heightPixels: " + dm.heightPixels;
        deviceInfo += ", scaledDensity: " + dm.scaledDensity;
        deviceInfo += ", widthPixels: " + dm.widthPixels;
        deviceInfo += ", xdpi: " + dm.xdpi;
        deviceInfo += ", ydpi: " + dm.ydpi + "]";
        deviceInfo += ", BRAND: " + Build.BRAND;
        deviceInfo += ", BOARD: " + Build.BOARD;
        deviceInfo += ", FINGERPRINT: " + Build.FINGERPRINT;
        deviceInfo += ", ID: " + Build.ID;
        deviceInfo += ", MANUFACTURER: " + Build.MANUFACTURER;
        deviceInfo += ", USER: " + Build.USER + "]";
        String newToken = null;
        // A device-derived token is built only when countBlank over the five identifiers is below
        // 2; if each null counts as blank, IMEI and IMSI both null give 2 and newToken stays null,
        // while only the MAC missing gives 1 and the MD5 of the comma-joined fields is used.
        if (TextUtils.countBlank(imei, imsi, serialNo, androidId, this.macAddress) < 2) {
            StringBuffer sb = new StringBuffer();
            sb.append(imei).append(",");
            sb.append(imsi).append(",");
            sb.append(serialNo).append(",");
            sb.append(androidId).append(",");
            sb.append(this.macAddress).append(",");

            sb.append(Build.PRODUCT).append(",");
            sb.append(Build.CPU_ABI).append(",");
            sb.append(Build.MODEL).append(",");

            sb.append(dm.density).append(",");
            sb.append(dm.densityDpi).append(",");
            sb.append(dm.heightPixels).append(",");
            sb.append(dm.widthPixels).append(",");
            sb.append(dm.widthPixels).append(",");

            sb.append(Build.BRAND).append(",");
            sb.append(Build.MANUFACTURER);
            newToken = DigestUtils.md5StringHex(sb.toString());
        }

        // A token already in the file wins over the device-derived one, so a saved token stays the
        // same across restarts.
        this.tokenFile = new File(this.runtimeDir, ".token");
        this.token = null;
        try {
            this.token = FileUtils.readString(this.tokenFile);
        } catch (Throwable e) {
        }
        // If the file is blank and no device token was built, token stays null here and getToken
        // later makes and saves a random one.
        if (TextUtils.isAllBlank(new String[]{this.token}) && newToken != null) {
            this.token = newToken;
            this.saveToken(this.token);
        }
        WfatcApplication.locale = appContext.getResources().getConfiguration().locale.toString();
        WfatcApplication.clientType = appContext.getResources().getString(R.string.client_type);
    }
}
