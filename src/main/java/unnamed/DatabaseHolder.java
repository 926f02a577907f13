/*
 * Holds one DatabaseInstance, created when this class is initialized, for shared use.
 */
package unnamed;

public final class DatabaseHolder {
    public static final DatabaseInstance DEFAULT_INSTANCE = new DatabaseInstance();
}
