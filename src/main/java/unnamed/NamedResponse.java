/*
 * A response that also exposes a name and an argument array.
 */
package unnamed;

public interface NamedResponse extends ResponseWithError {
  String getName();

  Object[] getArgs();
}
