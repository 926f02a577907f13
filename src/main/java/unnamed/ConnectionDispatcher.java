package unnamed;

/**
 * Takes what a connection reports.
 */
public interface ConnectionDispatcher {
}
