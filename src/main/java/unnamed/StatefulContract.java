/*
 * A PickerCallback that also exposes a StateStore and returns another StatefulContract from
 * copyState.
 */
package unnamed;

public interface StatefulContract<S> extends PickerCallback<S> {

  StateStore getStateStore();

  StatefulContract<S> copyState();
}
