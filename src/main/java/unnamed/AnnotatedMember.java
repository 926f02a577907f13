/*
 * Abstract view of an annotated member: subclasses supply its name, raw and resolved types, single
 * and any-of annotation lookup, and their own equality and hash code.
 */
package unnamed;

import java.lang.annotation.Annotation;

public abstract class AnnotatedMember {
    public abstract <A extends Annotation> A getAnnotation(Class<A> cls);

    public abstract String getName();

    @Override
    public abstract boolean equals(Object obj);

    public abstract Class<?> getRawType();

    public abstract JavaType getType();

    @Override
    public abstract int hashCode();

    public abstract boolean hasAnyAnnotation(Class<? extends Annotation>[] clsArr);
}
