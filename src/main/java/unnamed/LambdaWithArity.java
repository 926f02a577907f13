/*
 * Suspend-lambda base with a fixed arity of 2 whose text form is the rendered lambda while it has
 * no completion.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Reflection;

public abstract class LambdaWithArity extends ContinuationImpl implements Continuation<Object> {
    public final int arity;

    public LambdaWithArity(final kotlin.coroutines.Continuation<Object> completion) {
        super(completion, completion != null ? completion.getContext() : null);
        arity = 2;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        // When a completion is present, the continuation's own toString is used instead.
        if (getCompletion() == null) {
            String renderedString = Reflection.renderLambdaToString(this);
            return renderedString;
        }

        return super.toString();
    }
}
