/*
 * Holds two CompletionCallback references as an immutable pair and gives them value semantics.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExecutorsState {

  public final CompletionCallback state;
  public final CompletionCallback main;

  public ExecutorsState(
      CompletionCallback state,
      CompletionCallback main) {
    this.state = state;
    this.main = main;
  }

  @Override
  public final String toString() {
    return
        "Executors(state="
            + state
            + ", main="
            + main
            + ')';
  }

  @Override
  public final int hashCode() {
    // Combines the two hashes with factor 31. Both fields must be non-null, or this call throws
    // NullPointerException.
    int result = state.hashCode();
    result = result * 31 + main.hashCode();
    return result;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof ExecutorsState))
      return false;
    ExecutorsState executorsState = (ExecutorsState) other;
    // Intrinsics.areEqual compares null-safely, so equals still works with null fields.
    if (!Intrinsics.areEqual(this.state, executorsState.state))
      return false;
    if (!Intrinsics.areEqual(main, executorsState.main))
      return false;
    return true;
  }
}
