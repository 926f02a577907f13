/*
 * Collects annotations by their annotation type and hands them out as read-only lookups. Maps grow
 * step by step: Empty.withAnnotation returns a SingleAnnotation, and SingleAnnotation returns a
 * MultiAnnotations once a second type arrives. The map is then turned into a lookup by toLookup,
 * which picks NoAnnotations, OneAnnotation, TwoAnnotations or an AnnotationIndex by entry count,
 * or into an AnnotationIndex by toIndex. The target object given to the first map is carried
 * through every larger map built from it. Types are always compared by reference identity.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collects annotations keyed by their type, growing from no entry to one entry to several.
 */
public abstract class AnnotationMap
{
    /**
     * Each withAnnotation that builds a larger map passes this same target along, so one chain
     * keeps one target; Empty supplies null.
     */
    public AnnotationMap ( Object target )
    {
        this.target = target;
    }

    /**
     * Shared empty lookup returned by Empty.toLookup; it answers lookups but, unlike Empty, has no
     * withAnnotation to grow.
     */
    public static final NoAnnotations EMPTY = new NoAnnotations ();

    public abstract AnnotationIndex toIndex();
    /**
     * Callers must keep the returned map: an implementation may update itself and return this, or
     * return a new, larger map and leave the receiver unchanged.
     */
    public abstract AnnotationMap withAnnotation ( Annotation annotation );
    /**
     * Takes an annotation instance and tests its annotationType(), not the class of the argument
     * object.
     */
    public abstract boolean containsType ( Annotation type );
    public abstract AnnotationLookup toLookup ();

    public final Object target;

    //-------------------------------------------------------------

    public static final class TwoAnnotations implements AnnotationLookup, Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Exactly two type/annotation pairs, produced by MultiAnnotations.toLookup when its map
         * holds two entries.
         */
        public final Class<?> firstType, secondType;
        public final Annotation firstAnnotation, secondAnnotation;

        public TwoAnnotations ( Class<?> firstType, Annotation firstAnnotation,
                                Class<?> secondType, Annotation secondAnnotation )
        {
            this.firstType = firstType;
            this.firstAnnotation = firstAnnotation;
            this.secondType = secondType;
            this.secondAnnotation = secondAnnotation;
        }

        @SuppressWarnings ("unchecked")
        @Override
        public final <A extends Annotation> A getAnnotation ( final Class<A> type )
        {
            // The first pair is checked before the second; a type matching neither gives null.
            if (firstType == type) return (A) firstAnnotation;
            if (secondType == type) return (A) secondAnnotation;
            return null;
        }

        @Override
        public final boolean hasAnnotations ( Class<? extends Annotation>[] forTypes )
        {
            // Returns true as soon as any requested type equals either stored type; an empty array
            // gives false.
            for (final Class type : forTypes)
            {
                if (type == firstType || type == secondType) return true;
            }
            return false;
        }

        @Override
        public final int size () { return 2; }


    }

    //-------------------------------------------------------------

    public static final class OneAnnotation implements AnnotationLookup, Serializable
    {
        private static final long serialVersionUID = 1L;

        public final Class<?> type;
        public final Annotation annotation;

        public OneAnnotation ( final Class<?> type, final Annotation annotation )
        {
            this.type = type;
            this.annotation = annotation;
        }

        @SuppressWarnings ("unchecked")
        @Override
        public final <A extends Annotation> A getAnnotation ( final Class<A> cls )
        {
            // Identity match against the one stored type, else null.
            if (type == cls) return (A) annotation;
            return null;
        }

        @Override
        public final boolean hasAnnotations ( final Class<? extends Annotation>[] forTypes )
        {
            for (final Class<? extends Annotation> type : forTypes)
            {
                // True if any requested type is the stored type; an empty array gives false.
                if (type == this.type) return true;
            }
            return false;
        }

        @Override
        public final int size () { return 1; }
    }

    /**
     * Answers every query as empty: null for any type, size 0, and false for any type list.
     */
    public final static class NoAnnotations implements AnnotationLookup, Serializable
    {
        private static final long serialVersionUID = 1L;

        @Override
        public final <A extends Annotation> A getAnnotation ( final Class<A> type ) { return null; }
        @Override
        public final int size () { return 0; }
        @Override
        public final boolean hasAnnotations ( final Class<? extends Annotation>[] forTypes ) { return false; }
    }

    //-------------------------------------------------------------

    public final static class MultiAnnotations extends AnnotationMap
    {
        /**
         * Keyed by annotation type, so adding a second annotation of a type replaces the first.
         */
        public final HashMap<Class<?>, Annotation> m;

        public MultiAnnotations ( Object target, Class<?> firstType, Annotation firstAnnotation, Class<?> secondType, Annotation secondAnnotation )
        {
            super(target);
            m = new HashMap<Class<?>, Annotation>();
            // If both types were equal this put would overwrite and leave one entry;
            // SingleAnnotation calls this constructor only with differing types, so the map starts
            // with two entries.
            m.put( firstType, firstAnnotation );
            m.put( secondType, secondAnnotation );
        }

        @Override
        public final AnnotationMap withAnnotation ( final Annotation annotation )
        {
            // Mutates the map in place and returns this, so earlier references see the new entry
            // too.
            m.put( annotation.annotationType(), annotation );
            return this;
        }

        @Override
        public final AnnotationIndex toIndex ()
        {
            // The map starts with at least one entry, so the lazy allocation below always runs and
            // the returned index always has a non-null map.
            final AnnotationIndex index = new AnnotationIndex();

            for (final Annotation annotation : m.values())
            {
                if (index.map == null)
                {
                    index.map = new HashMap<>();
                }

                final Annotation replaced = index.map.put( annotation.annotationType(), annotation );

                if (replaced != null)
                {
                    replaced.equals( annotation );
                }

            }

            return index;
        }

        @Override
        public final AnnotationLookup toLookup ()
        {
            // Two entries become a TwoAnnotations; HashMap iteration order does not matter because
            // getAnnotation checks both pairs. Any other count is wrapped in an AnnotationIndex.
            if (m.size() == 2)
            {
                final Iterator<Map.Entry<Class<?>, Annotation>> iterator = m.entrySet().iterator();

                final Map.Entry<Class<?>, Annotation> first = iterator.next();
                final Map.Entry<Class<?>, Annotation> second = iterator.next();

                return new TwoAnnotations( first.getKey(), first.getValue(), second.getKey(), second.getValue() );
            }
            else
            {
                return new AnnotationIndex(m );
            }
        }

        @Override
        public final boolean containsType ( final Annotation type )
        {
            return m.containsKey( type.annotationType() );
        }
    }

    //-------------------------------------------------------------

    public final static class SingleAnnotation extends AnnotationMap
    {
        public final Class<?> type;
        /**
         * Not final because withAnnotation overwrites it when an annotation of the same type
         * arrives.
         */
        public Annotation annotation;

        public SingleAnnotation (  Object target, Class<?> type, Annotation annotation )
        {
            super(target);
            this.type = type;
            this.annotation = annotation;
        }

        @Override
        public final AnnotationMap withAnnotation ( final Annotation a )
        {
            Class<?> aType = a.annotationType();

            // Example: a map holding @A given another @A swaps the value and returns this; given
            // @B it returns a new MultiAnnotations holding @A and @B, while this object still
            // holds only @A.
            if (type == aType)
            {
                annotation = a;
                return this;
            }
            else
            {
                return new MultiAnnotations( target, type, annotation, aType, a );
            }
        }

        @Override
        public final AnnotationIndex toIndex ()
        {
            final Class<?> thisType = this.type;
            final Annotation thisAnnotation = this.annotation;

            // A fresh map is built on every call, so changes to the returned index do not touch
            // this object.
            HashMap<Class<?>,Annotation> m = new HashMap<>(4);
            m.put(thisType, thisAnnotation);
            return new AnnotationIndex( m );
        }

        @Override
        public final AnnotationLookup toLookup ()
        {
            return new OneAnnotation( type, annotation );
        }

        @Override
        public final boolean containsType ( final Annotation a ) { return a.annotationType() == type; }
    }

    //-------------------------------------------------------------

    public final static class Empty extends AnnotationMap
    {
        /**
         * Shared starting point; its target is null, so every map grown from it has a null target.
         */
        public final static Empty INSTANCE = new Empty();

        public Empty () { super( null ); }

        @Override
        public final AnnotationMap withAnnotation ( Annotation a )
        {
            Class<?> aType = a.annotationType();
            // The first annotation always yields a SingleAnnotation keyed by its own
            // annotationType().
            return new SingleAnnotation(target, aType, a );
        }

        @Override
        public final AnnotationIndex toIndex () { return new AnnotationIndex(); }

        @Override
        public final AnnotationLookup toLookup () { return EMPTY; }

        @Override
        public final boolean containsType ( final Annotation a ) { return false; }
    }
}
