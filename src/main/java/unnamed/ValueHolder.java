/*
 * A Lazy that is already initialized with a fixed value. getValue returns that value, and toString
 * prints it, showing null as "null".
 */
package unnamed;

import java.io.Serializable;
import kotlin.Lazy;

public final class ValueHolder<T> implements Lazy<T>, Serializable {
  public final T _value;

  public ValueHolder(T value) {
    _value = value;
  }

  @Override
  public final T getValue() {
    return _value;
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public final String toString() {
    return String.valueOf(_value);
  }
}
