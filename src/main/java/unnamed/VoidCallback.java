/*
 * A callback contract with a single invoke method that takes no arguments and returns nothing.
 */
package unnamed;

public interface VoidCallback<T>
{
    void invoke();
}
