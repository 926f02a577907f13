package unnamed;

import kotlin.Function;

/**
 * Adds getArity, the number of parameters the function takes.
 */
public interface Continuation<R> extends Function<R> {
    int getArity();
}
