/*
 * Looks up annotations by their class in an optional map, treating a null map as holding none.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Annotations by their type; the map stays null while there are none.
 */
public final class AnnotationIndex implements AnnotationLookup {
    public HashMap<Class<?>, Annotation> map;

    /**
     * Leaves map null, so size gives 0 and every lookup gives null or false.
     */
    public AnnotationIndex() {
    }

    public AnnotationIndex(HashMap<Class<?>, Annotation> map) {
        this.map = map;
    }

    @Override
    public int size() {
        return map == null ? 0 : map.size();
    }

    /**
     * The unchecked cast assumes each key maps to an annotation of that key's own type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <A extends Annotation> A getAnnotation(Class<A> type) {
        return map == null ? null : (A) map.get(type);
    }

    /**
     * Returns true as soon as any given type is present; an empty types array or a null map gives
     * false.
     */
    @Override
    public boolean hasAnnotations(Class<? extends Annotation>[] types) {
        if (map != null) {
            for (Class<? extends Annotation> type : types) {
                if (map.containsKey(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
