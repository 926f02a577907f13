/*
 * Generic provider whose get returns Object rather than T.
 */
package unnamed;

public interface ValueProvider3<T> {
    Object get();
}
