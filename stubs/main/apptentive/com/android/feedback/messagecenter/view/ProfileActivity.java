// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback.messagecenter.view;

import android.app.Activity;
import android.view.View;

/**
 * The message-centre profile screen; its only action closes it.
 */
public class ProfileActivity extends Activity {
    /** Click on the screen's close control. */
    public static void j(ProfileActivity activity, View view) {
        activity.finish();
    }
}
