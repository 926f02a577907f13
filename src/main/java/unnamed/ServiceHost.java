package unnamed;

/**
 * Holds the device service that its events come from.
 */
public interface ServiceHost {
    Object getService();
}
