package unnamed;

/**
 * Every callback does nothing and shouldReport returns false. Override only the callbacks needed.
 */
public class DefaultListener implements EventChannel.Listener {
    @Override
    public void onMessage(String str) {
    }

    @Override
    public boolean shouldReport(LogEntry event) {
        return false;
    }

    @Override
    public void onStart(LogEntry event) {
    }

    @Override
    public void onProgress(LogEntry event, String str, int i) {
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
