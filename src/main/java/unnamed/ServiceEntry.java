package unnamed;

/**
 * An entry of a service.
 */
public class ServiceEntry {
}
