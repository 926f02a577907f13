/*
 * Supplies a single double value on demand through getValue.
 */
package unnamed;

public interface DoubleProvider {

    double getValue();
}
