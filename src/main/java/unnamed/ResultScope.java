package unnamed;

import kotlinx.coroutines.Deferred;

/**
 * What a deferred task came to; a Builder holds the task and the error it failed with, if any.
 */
public class ResultScope<T> {
    public static final class Builder extends ResultScope {
        public final Deferred<Object> task;
        public final Exception error;

        public Builder(Deferred<Object> task, Exception error) {
            this.task = task;
            this.error = error;
        }
    }
}
