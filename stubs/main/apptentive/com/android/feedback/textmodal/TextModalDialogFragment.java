// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback.textmodal;

import android.view.View;

/**
 * The text-modal interaction; a button click runs that button's action.
 */
public class TextModalDialogFragment {
    public static void n(TextModalViewModel.ActionModel action, View view) {
        action.invoke();
    }
}
