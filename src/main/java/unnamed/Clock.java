/*
 * Supplies the current time in milliseconds through one method; marked as internal API.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface Clock {
    long getTimeMillis();
}
