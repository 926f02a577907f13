/*
 * Do-nothing EventChannel.Listener. Every callback ignores its arguments, and shouldReport returns
 * false for any Log, so a subclass can override just the callbacks it needs.
 */
package unnamed;

import com.microsoft.appcenter.ingestion.models.Log;

public class DefaultListener implements EventChannel.Listener {
    @Override
    public void onMessage(String str) {
    }

    @Override
    public boolean shouldReport(Log event) {
        return false;
    }

    @Override
    public void onStart(Log event) {
    }

    @Override
    public void onProgress(Log event, String str, int i) {
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onStateChanged(boolean z) {
    }

    @Override
    public void onEvent(String str, EventChannel.Group group, long j) {
    }
}
