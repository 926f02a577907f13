package unnamed;

import kotlin.Unit;

/**
 * Receives each new lock state string.
 */
public interface StateObserver extends ResultFunction<String, Unit> {
}
