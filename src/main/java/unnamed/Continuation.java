/*
 * Function type that reports through getArity how many parameters it takes.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface Continuation<R> extends FunctionBase<R> {
    int getArity();
}
