/*
 * Wraps MMKV as a process-wide singleton store for strings, booleans, ints and objects. Every
 * accessor goes through getMmkvByName with no name, which opens the default instance in
 * multi-process mode. When migrateFromPrefs is set, that call first imports and then clears the
 * matching SharedPreferences. init must run before any accessor, because MMKV needs initializing
 * and migration reads the stored context. Objects are saved as parcels when Parcelable and
 * otherwise as Gson JSON strings, and getObject reads them back the same way.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

public class KeyValueStore {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile KeyValueStore instance;
    public Context context;
    public boolean multiProcess;
    public boolean migrateFromPrefs;
    public String cryptKey;

    public static KeyValueStore getInstance() {
        if (instance == null) {
            synchronized (KeyValueStore.class) {
                if (instance == null) {
                    instance = new KeyValueStore();
                }
            }
        }
        return instance;
    }

    public MMKV getMmkv() {
        return getMmkvByName(null);
    }

    public boolean isAttributedToday() {
        String today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
        // Today's date is formatted as yyyy-MM-dd and compared with the stored attribution_date.
        // getString falls back to an empty value for a missing key, which never equals a formatted
        // date, so the result is false.
        return today.equals(KeyValueStore.getInstance().getString("attribution_date"));
    }

    public String getStringOrDefault(String key, String defaultVal) {
        return getMmkv().getString(key, defaultVal);
    }

    public void putBoolean(String key, boolean value) {
        getMmkv().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        getMmkv().putString(key, value);
    }

    public String getString(String key) {
        return getMmkv().getString(key, "");
    }
    public boolean getBoolean(String key) {
        return getMmkv().getBoolean(key, false);
    }

    public void putObject(String key, Object value) {
        if (value instanceof Parcelable) {
            getMmkv().encode(key, (Parcelable) value);
        } else {
            getMmkv().encode(key, new Gson().toJson(value));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T getObject(String key, Class<T> clazz) {
        // Parcelables are stored as parcels by putObject, so they are decoded as parcels.
        if (Parcelable.class.isAssignableFrom(clazz)) {
            return (T) getMmkv().decodeParcelable(key, (Class) clazz);
        }
        String value = getMmkv().decodeString(key, null);
        // An absent or empty stored string yields null instead of being handed to Gson.
        return !TextUtils.isEmpty(value) ? new Gson().fromJson(value, clazz) : null;
    }

    public int getInt(String key, int defaultValue) {
        return getMmkv().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        getMmkv().putInt(key, value);
    }

    public void init(Context context) {
        this.context = context;
        MMKV.initialize(context);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getMmkv().getBoolean(key, defaultValue);
    }

    public MMKV getMmkvByName(String name) {
        MMKV mmkv;
        if (TextUtils.isEmpty(name)) {
            // cryptKey applies to the default instance only when multiProcess is true. Otherwise
            // that instance opens unencrypted, but still in multi-process mode.
            mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, multiProcess ? cryptKey : null);
        } else {
            if (multiProcess) {
                mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, cryptKey);
            } else {
                // Named single-process instances never receive cryptKey.
                mmkv = MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE);
            }
        }
        if (migrateFromPrefs) {
            SharedPreferences sharedPreferences;
            if (TextUtils.isEmpty(name)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            // Importing and then clearing moves each preference value across once. While the flag
            // stays set this repeats on every accessor call, and context must already have been
            // set by init.
            mmkv.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().apply();
        }
        return mmkv;
    }
}
