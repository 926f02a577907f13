/*
 * Declares one no-argument dispatch operation, typed by its result kind.
 */
package unnamed;

public interface Dispatcher<R extends DispatchResult> {
  void dispatch();
}
