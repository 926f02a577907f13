/*
 * Holds one static object that callers can synchronize on.
 */
package unnamed;

public final class SyncLock {

  public static final Object LOCK = new Object();

}
