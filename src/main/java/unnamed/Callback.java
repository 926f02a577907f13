package unnamed;

/**
 * The party the cable driver reports to about cable connects and disconnects (the device
 * discoverer); the driver's posted tasks do the reporting.
 */
public interface Callback {
}
