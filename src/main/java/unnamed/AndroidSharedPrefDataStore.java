/*
 * Wraps a context to read boolean values from named, private SharedPreferences files.
 */
package unnamed;

import android.content.Context;

/**
 * Reads values from the app's named SharedPreferences files.
 */
public final class AndroidSharedPrefDataStore {
    public final Context context;

    /**
     * Keeps the application context, so the store does not hold on to a shorter-lived context such
     * as an activity.
     */
    public AndroidSharedPrefDataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns defaultValue when the file has no such key.
     */
    public boolean getBoolean(String file, String key, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
