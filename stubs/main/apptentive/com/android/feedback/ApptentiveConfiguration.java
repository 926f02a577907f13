// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback;

/**
 * The app's key and signature for the feedback service.
 */
public final class ApptentiveConfiguration {
    public final String apptentiveKey;
    public final String apptentiveSignature;

    public ApptentiveConfiguration(String apptentiveKey, String apptentiveSignature) {
        this.apptentiveKey = apptentiveKey;
        this.apptentiveSignature = apptentiveSignature;
    }
}
