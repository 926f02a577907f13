package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the outcome of the last pairing attempt in the "settings" preferences: whether it
 * succeeded, the message shown for it (statusText) and when it happened.
 */
public final class PreferencesHelper {
    public final SharedPreferences preferences;
    public String statusText = "";

    public PreferencesHelper(Context context) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final void updateStatus(boolean paired) {
        preferences.edit()
                .putBoolean("pairing_status", paired)
                .putString("pairing_status_text", statusText)
                .putLong("pairing_status_time", System.currentTimeMillis())
                .apply();
    }
}
