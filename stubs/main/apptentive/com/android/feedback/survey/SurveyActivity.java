// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback.survey;

import unnamed.ResultFunction;

/**
 * The survey screen; each survey result it observes goes to the given function.
 */
public class SurveyActivity {
    public static void q(ResultFunction function, Object result) {
        function.invoke(result);
    }
}
