/*
 * Generic supplier that hands out a value of type T through getValue.
 */
package unnamed;

public interface Provider<T> {
    T getValue();
}
