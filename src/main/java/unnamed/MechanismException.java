package unnamed;

import org.jetbrains.annotations.ApiStatus;

import io.sentry.protocol.Mechanism;

/**
 * Carries a {@link Throwable} together with its {@link Mechanism} and the thread it was seen on.
 */
@ApiStatus.Internal
public final class MechanismException extends RuntimeException {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes.
     */
    private static final long serialVersionUID = 142345454265713915L;
    /**
     * The wrapped throwable is held in a field, not as the cause, so getCause() returns null.
     */
    public final Mechanism mechanism;
    public final Throwable throwable;
    public final Thread thread;
    public final boolean handled;

  /**
   * Constructor
   *
   * @param mechanism mechanism
   * @param throwable throwable
   * @param thread thread
   * @param handled handled flag
   */
    public MechanismException(
            final Mechanism mechanism,
            final Throwable throwable,
            final Thread thread,
            boolean handled) {
      // mechanism is stored without a check, while throwable and thread go through requireNonNull
      // first.
      this.mechanism = mechanism;
      io.sentry.util.Objects.requireNonNull(throwable, "Throwable is required.");
      this.throwable = throwable;
      io.sentry.util.Objects.requireNonNull(thread, "Thread is required.");
      this.thread = thread;
      this.handled = handled;
    }
}
