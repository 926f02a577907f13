/*
 * Session-level channel for adding a callback, reading and removing the config records under a
 * key, setting status and closing.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.ApiStatus;

public interface SessionChannel {

    void addListener(SessionCallback callback);

    List<ConfigHolder> getRecords(SessionKey key);

    void removeRecords(SessionKey key);

    @ApiStatus.Internal
    void close();

    void setStatus(SessionStatus status);
}
