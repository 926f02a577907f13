// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback.messagecenter.view;

import android.app.Activity;
import android.view.View;

/**
 * The message-centre screen. With nothing to show, its only action closes it.
 */
public class MessageCenterActivity extends Activity {
    /** The last value the message centre was given by its observer. */
    private static Boolean lastValue;

    /** Click on the screen's close control. */
    public static void s(MessageCenterActivity activity, View view) {
        activity.finish();
    }

    /** Keeps the value an observer hands the message centre. */
    public static void i(Boolean value) {
        lastValue = value;
    }
}
