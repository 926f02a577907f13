package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.util.ArrayList;

/**
 * Logs a session restored after the process was killed, with the cable state, screen and lock
 * that were saved when the app went to the background.
 */
public final class PostExecuteRunnable implements Runnable {
    public final MainActivity.RestoreStateTask task;

    public PostExecuteRunnable(MainActivity.RestoreStateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bundle state = task.savedState;
        Context context = AppHolder.getInstance().getApplication();
        if (state == null || context == null) {
            return;
        }
        ArrayList<Pair> params = new ArrayList<>();
        params.add(new Pair(context.getString(R.string.analytics_cable_connected),
                String.valueOf(state.getBoolean("background_state_cable_connection_status"))));
        params.add(new Pair(context.getString(R.string.analytics_screen_name),
                state.getString("background_state_screen_name")));
        params.add(new Pair(context.getString(R.string.analytics_device_name),
                state.getString("background_state_device_name")));
        new ActivityHelper(context).logInfo(context.getString(R.string.analytics_session_restored), params);
    }
}
