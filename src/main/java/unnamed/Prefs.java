/*
 * Static helpers over the app's default SharedPreferences, which are fetched from the application
 * context on first use and cached. Reads return fixed defaults for missing keys: -1 for ints, an
 * empty string for strings and false for booleans. Writes go through apply(), which updates memory
 * at once and writes to disk in the background. The numbered and renamed variants only forward to
 * the base methods.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Prefs {
    public static SharedPreferences preferences;

    public static int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getPrefs().getInt(key, -1);
    }

    public static int getInt2(String key) {
        return getInt(key);
    }

    public static SharedPreferences getPrefs() {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(AppHolder.getInstance().getApplication().getApplicationContext());
        return preferences;
    }

    public static SharedPreferences getPreferences() {
        return getPrefs();
    }

    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static String getString2(String key) {
        return getString(key);
    }

    public static String getStringValue(String key) {
        return getString(key);
    }

    /**
     * Writes every change applied so far to disk before returning.
     */
    public static void commit() {
        getPrefs().edit().commit();
    }

    public static void clearBatteryInfo() {
        // Each removal uses its own editor and apply(), so the three keys are removed in three
        // separate writes.
        getPrefs().edit().remove("battery_value").apply();
        getPrefs().edit().remove("battery_type").apply();
        getPrefs().edit().remove("sped_firmware_version").apply();
    }

    public static void setCouplingChangeTime(long paramLong) {
        // Stores the given long unchanged, with no conversion.
        getPrefs().edit().putLong("change_later_coupling_pwd_time", paramLong).apply();
    }

    public static boolean getBool(String paramString) {
        return getPrefs().getBoolean(paramString, false);
    }

    public static boolean getBoolean(String key) {
        return getBool(key);
    }

    public static void putBool(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The value comes before the key here, the reverse of putString and putBool.
     */
    public static void putInt(int value, String key) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putInt2(int value, String key) {
        putInt(value, key);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }
}
