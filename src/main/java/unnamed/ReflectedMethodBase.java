/*
 * Abstract base that forwards its four arguments to ReflectedPropertyReference and always adds 0
 * as the last argument.
 */
package unnamed;

public abstract class ReflectedMethodBase extends ReflectedPropertyReference {
    public ReflectedMethodBase(final Object owner, final Class ownerClass, final String base, final String container) {
        super(owner, ownerClass, base, container, 0);
    }
}
