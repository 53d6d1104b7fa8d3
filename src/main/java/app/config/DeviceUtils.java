/*
 * Static helpers for device and package information, read from BasicApp.appContext or from a
 * passed Context. getDeviceId joins up to four identifiers into a key and hashes it with SHA-1
 * into uppercase hex, and falls back to a random UUID when that fails. The package helpers return
 * -1, "" or null when a package is not found. setHighRefreshRate applies the highest-rate display
 * mode, but only when that mode reaches 90.
 */
package app.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.syrozo.autosend.BasicApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备工具类。
 */
public class DeviceUtils {

    /**
     * 生成设备唯一标识。
     */
    public static String getDeviceId() {
        // Each identifier is read in its own try block, so one failing source, such as the
        // telephony id without permission, does not stop the others from being collected.
        StringBuilder key = new StringBuilder();
        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) BasicApp.appContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (Exception e) {
            // 忽略异常
        }
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(
                    BasicApp.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uuid = "";
        try {
            String serialNumber = Build.SERIAL;
            // The short id is a fixed prefix followed by eight digits, each a string length modulo
            // 10; for example, a BOARD 17 characters long contributes the digit 7.
            String devIdShort = "3883756" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                    + (Build.DEVICE.length() % 10) + (Build.HARDWARE.length() % 10) + (Build.ID.length() % 10)
                    + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (serialNumber.length() % 10);
            // The UUID's high and low 64 bits come from the two strings' hash codes, so the same
            // build values always give the same UUID text.
            uuid = new UUID(devIdShort.hashCode(), serialNumber.hashCode())
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the block above threw, uuid is still "" and nothing is appended for it below.
        uuid = uuid.replace("-", "");
        // Non-empty parts are joined as "deviceId|androidId|serial|uuid". Only the first three get
        // a trailing "|", and any missing part is simply left out.
        if (deviceId != null && deviceId.length() > 0) {
            key.append(deviceId);
            key.append("|");
        }
        if (androidId != null && androidId.length() > 0) {
            key.append(androidId);
            key.append("|");
        }
        if (serial != null && serial.length() > 0) {
            key.append(serial);
            key.append("|");
        }
        if (uuid.length() > 0) {
            key.append(uuid);
        }
        if (key.length() > 0) {
            try {
                String unique = key.toString();
                byte[] hash;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    md.reset();
                    md.update(unique.getBytes(StandardCharsets.UTF_8));
                    hash = md.digest();
                } catch (Exception e) {
                    // If SHA1 is unavailable the hash is empty, value ends up empty, and the
                    // method falls through to the random UUID.
                    hash = "".getBytes();
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    // Masking with 0xFF maps a signed byte to 0..255, and a single-digit result
                    // gets a leading zero; for example, byte 10 becomes "0a" and later "0A". A
                    // 20-byte SHA-1 digest gives 40 characters.
                    String str = Integer.toHexString(0xFF & b);
                    if (str.length() == 1) {
                        hex.append("0");
                    }
                    hex.append(str);
                }
                String value = hex.toString().toUpperCase(Locale.getDefault());
                if (value.length() > 0) {
                    return value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This fallback differs on every call, so the id stays the same across calls only while
        // the hash path succeeds.
        return UUID.randomUUID()
                .toString()
                .replace("-", "");
    }

    /**
     * 获取应用版本代码。
     */
    public static int getAppVersionCode(String packageName) {
        // A null or empty name returns -1 without a lookup; -1 also means the package is not
        // installed.
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo pi = BasicApp.appContext.getPackageManager()
                    .getPackageInfo(packageName, 0);
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 获取应用版本名称。
     */
    public static String getVersionName(String packageName) {
        // A null or empty name, or an uninstalled package, gives ""; pi.versionName itself may
        // still be null.
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageInfo pi = BasicApp.appContext.getPackageManager()
                    .getPackageInfo(packageName, 0);
            return pi != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 获取内存信息。
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the service is unavailable; otherwise it returns a newly filled
        // MemoryInfo snapshot.
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return memInfo;
    }

    /**
     * 获取当前应用版本代码。
     */
    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return null == pi ? -1 : pi.versionCode;
    }

    /**
     * 获取当前应用包信息。
     */
    public static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            String packageName = context.getPackageName();
            return pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取设备型号。
     */
    public static String getPhoneModel() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * 设置高刷新率。
     */
    public static void setHighRefreshRate(Activity activity) {
        // Below Android O the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            WindowManager wm = window.getWindowManager();
            if (wm == null) {
                return;
            }
            Display currentDisplay = wm.getDefaultDisplay();
            if (currentDisplay == null) {
                return;
            }
            Display.Mode[] displayModes = currentDisplay.getSupportedModes();
            if (displayModes == null || displayModes.length <= 0) {
                return;
            }
            // 按刷新率排序，取最后一项
            Arrays.sort(displayModes, RefreshRateComparator.INSTANCE);
            Display.Mode mode = displayModes[displayModes.length - 1];
            // A mode is applied only at 90 or more; if the highest supported rate is 60, the
            // window keeps its current mode.
            if (mode.getRefreshRate() >= 90) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.preferredDisplayModeId = mode.getModeId();
                window.setAttributes(params);
            }
        }
    }

    /**
     * 判断应用是否已启用。
     */
    public static boolean isAppEnabled(Context context, String packageName) {
        // Returns false for a null or empty name or an uninstalled package; otherwise it returns
        // the ApplicationInfo enabled flag.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
