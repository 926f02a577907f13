package unnamed;

public final class ScopeAction implements io.sentry.ScopeCallback {
  public final int kind;

  public ScopeAction(int kind) {
    this.kind = kind;
  }

  // kind 0 clears the scope; any other kind hands the scope to a SentryEventCallback
  @Override
  public final void run(io.sentry.IScope scope) {
    // kind is fixed at construction, so each instance always performs the same one action.
    switch (kind) {
      case 0:
        scope.clear();
        return;
      default:
        scope.withPropagationContext(new SentryEventCallback(scope));
        return;
    }
  }
}
