/*
 * Stateless one-argument function, shared as INSTANCE, that returns its argument when it is a
 * MatchedElement and null otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class SafeCastFunction extends Lambda implements ResultFunction {
    public static final SafeCastFunction INSTANCE = new SafeCastFunction();

    public SafeCastFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an ElementContext.Element throws ClassCastException; null passes
        // the cast and yields null.
        ElementContext.Element element = (ElementContext.Element) obj;
        return element instanceof MatchedElement ? (MatchedElement) element : null;
    }
}
