/*
 * Concurrent map that returns one shared interned instance for each string value. It is emptied
 * whenever it reaches 180 entries.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class StringCache extends ConcurrentHashMap<String, String> {
  private static final long serialVersionUID = 1L;
  public static final StringCache shared = new StringCache();
  public final Object lock = new Object();

  public StringCache() {
    super(180, 0.8F, 4);
  }

  public final String canonicalize(String input) {
    String existing = get(input);
    if (existing != null) {
      return existing;
    }
    // drop everything once the cache is full
    if (size() >= 180) {
      synchronized (lock) {
        // Rechecking under the lock means threads that wait here do not clear again after another
        // thread already has.
        if (size() >= 180) {
          clear();
        }
      }
    }

    // Interning stores the JVM's canonical instance. For example, two equal strings built
    // separately both get back the same object.
    String interned = input.intern();
    put(interned, interned);
    return interned;
  }
}
