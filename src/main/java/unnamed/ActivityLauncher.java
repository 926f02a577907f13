/*
 * Wraps an activity and an intent as an Action; execute starts the intent for a result under the
 * fixed request code 2, and does nothing when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher extends Action {

    public final Activity activity;

    public final Intent intent;

    public final int requestCode;

    public ActivityLauncher(Activity activity,
                            Intent intent) {

        this.requestCode = 2;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
