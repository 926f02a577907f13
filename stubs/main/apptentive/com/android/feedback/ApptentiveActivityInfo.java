// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback;

import android.app.Activity;

/**
 * Implemented by the app's activities so the service knows which activity is in front.
 */
public interface ApptentiveActivityInfo {
    Activity getApptentiveActivityInfo();
}
