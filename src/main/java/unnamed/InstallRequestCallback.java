package unnamed;

/**
 * Asked to start an install request.
 */
public interface InstallRequestCallback {
}
