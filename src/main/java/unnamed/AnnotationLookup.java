/*
 * Lets callers look up annotations by type and check for several at once.
 */
package unnamed;

import java.lang.annotation.Annotation;

public interface AnnotationLookup {
   int size();

   <A extends Annotation> A getAnnotation(Class<A> type);

   boolean hasAnnotations(Class<? extends Annotation>[] types);
}
