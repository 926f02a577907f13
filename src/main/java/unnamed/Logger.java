package unnamed;

/**
 * The second name the app logs under; every call is Logger2's.
 */
public final class Logger extends Logger2 {
}
