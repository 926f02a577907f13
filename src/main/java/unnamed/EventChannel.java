package unnamed;

import com.microsoft.appcenter.ingestion.models.Log;

/**
 * A channel of log events and the listener that hears them.
 */
public final class EventChannel {
    public interface Listener {
        void onMessage(String str);

        boolean shouldReport(Log event);

        void onStart(Log event);

        void onProgress(Log event, String str, int i);

        void onError(String str);

        void onStateChanged(boolean z);

        void onEvent(String str, Group group, long j);
    }

    /**
     * The group an event belongs to.
     */
    public static final class Group {
    }
}
