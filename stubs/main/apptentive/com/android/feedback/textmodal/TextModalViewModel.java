// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback.textmodal;

/**
 * Holds the buttons of a text-modal interaction.
 */
public class TextModalViewModel {
    /** One button of the text modal and what it does. */
    public abstract static class ActionModel {
        public abstract void invoke();
    }
}
