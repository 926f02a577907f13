package unnamed;

import android.content.Context;

/**
 * Holds the application context of the demo mode screen, taken when the screen is attached.
 */
public final class DemoHelper {
    public final Context appContext;

    public DemoHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
