package unnamed;

/**
 * The single shared instance that {@link DatabaseHolder} creates at class load.
 */
public final class DatabaseInstance {
}
