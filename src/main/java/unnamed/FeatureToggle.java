/*
 * Runtime-visible marker for methods or other annotations, with an enabled flag that defaults to
 * true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
public @interface FeatureToggle {
    boolean enabled() default true;
}
