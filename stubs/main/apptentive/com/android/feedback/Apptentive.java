// Stand-in for the outside feedback service (Apptentive), which no registry serves. Written from
// this app's calls only: it keeps what the app hands it in memory and, having no interaction to
// show, answers that none is available. It makes no network calls.
package apptentive.com.android.feedback;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback service's entry point: registration, the current activity and engaged events.
 */
public final class Apptentive {
    private static Application application;
    private static ApptentiveConfiguration configuration;
    private static ApptentiveActivityInfo activityInfo;
    private static final List<String> engagedEvents = new ArrayList<>();

    private Apptentive() {
    }

    /** Keeps the application and its key and signature; a later call replaces them. */
    public static synchronized void register(Application app, ApptentiveConfiguration config) {
        application = app;
        configuration = config;
    }

    /**
     * Records the event. No interaction is ever available, so nothing is shown and the answer is
     * always false.
     */
    public static synchronized boolean engage(String event) {
        engagedEvents.add(event);
        return false;
    }

    /** The activity that an interaction would be shown over. */
    public static synchronized void registerApptentiveActivityInfoCallback(ApptentiveActivityInfo info) {
        activityInfo = info;
    }

    public static synchronized void unregisterApptentiveActivityInfoCallback() {
        activityInfo = null;
    }
}
