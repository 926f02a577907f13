package unnamed;

/**
 * The result of an OS call.
 */
public class OsResult {
}
