package unnamed;

import kotlin.Function;

/**
 * A function with one parameter.
 *
 * @param <P1> the type of the parameter of the function
 * @param <R> the return type of the function
 */
public interface ResultFunction<P1, R> extends Function<R> {
	/**
	 * Takes one argument of type P1 and returns R.
	 */
	R invoke(P1 p1);
}
