package unnamed;

/**
 * Adds getArity, the number of parameters the function takes.
 */
public interface Continuation<R> extends Function1<R> {
    int getArity();
}
