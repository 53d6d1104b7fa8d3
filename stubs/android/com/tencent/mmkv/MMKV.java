// Stand-in for MMKV (com.tencent.mmkv): the real AAR is native code only. Each MMKV id is kept in
// its own SharedPreferences file; Parcelables are stored as Base64 of their marshalled Parcel.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;

public class MMKV {
    private static Context context;
    private static MMKV defaultInstance;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Looked up on each use, so the one instance follows the context of the latest initialize. */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /** Must run before defaultMMKV(); returns the root folder. */
    public static String initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        synchronized (MMKV.class) {
            context = app != null ? app : ctx;
        }
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (context == null) throw new IllegalStateException("call MMKV.initialize(Context) first");
        if (defaultInstance == null) {
            defaultInstance = new MMKV("mmkv.default");
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        // null removes the key
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return prefs().edit().remove(key).commit();
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return prefs().edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = prefs().getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = prefs().getAll().get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = prefs().getAll().get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    /** Reads back through the class's static CREATOR; null when absent or unreadable. */
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String s = decodeString(key, null);
        if (s == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(s, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) tClass.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
