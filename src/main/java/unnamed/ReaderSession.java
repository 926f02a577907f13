/*
 * Lifecycle contract for a reader session: state query, start, stop, cancel, release, enable.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface ReaderSession {

    SessionState getState();
    void cancel();
    void release();
    void setEnabled(java.lang.Boolean enabled);
    void start();
    void stop();
}
