package unnamed;

import kotlin.Function;

/**
 * A function that takes four arguments.
 *
 * @param <P1> the first parameter (argument)
 * @param <P2> the second parameter
 * @param <P3> the third parameter
 * @param <P4> the fourth parameter
 * @param <R> the return type of the function
 */
public interface Function4<P1, P2, P3, P4, R> extends Function<R> {

	/**
	 * Invokes the function with the specified arguments.
	 */
	public R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
