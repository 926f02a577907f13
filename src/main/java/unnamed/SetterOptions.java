package unnamed;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used with property setters to configure how null values are handled.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE,
    ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER
})
public @interface SetterOptions
{
    /**
     * Action to take when a property value is null.
     */
    EmptyValueAction nulls() default EmptyValueAction.DEFAULT;

    /**
     * Action to take when a content value is null.
     */
    EmptyValueAction contentNulls() default EmptyValueAction.DEFAULT;

    /**
     * Name of the property; may be empty.
     */
    String value() default "";

    /**
     * Immutable value type to carry information about null handling.
     */
    public final static class NullsPair
        implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Shared instance for the all-DEFAULT pair; readResolve maps deserialized all-DEFAULT
         * pairs back to it.
         */
        public static final NullsPair DEFAULT = new NullsPair(
            EmptyValueAction.DEFAULT, EmptyValueAction.DEFAULT);

        public final EmptyValueAction valueNulls;
        public final EmptyValueAction contentNulls;

        public NullsPair(EmptyValueAction valueNulls,
                EmptyValueAction contentNulls)
        {
            this.valueNulls = valueNulls;
            this.contentNulls = contentNulls;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) return true;
            if (o == null) return false;
            // Exact class match, then enum identity, so equality depends only on the two actions.
            if (o.getClass() != NullsPair.class) return false;
            NullsPair other = (NullsPair) o;
            return (other.valueNulls == this.valueNulls)
                    && (other.contentNulls == this.contentNulls)
                    ;
        }

        @Override public final int hashCode() {
            // Packs both ordinals into one int, e.g. valueNulls ordinal 1 and contentNulls ordinal
            // 2 give 1 + (2 << 2) = 9.
            return valueNulls.ordinal() + (contentNulls.ordinal() << 2);
        }

        /**
         * Deserializing an all-DEFAULT pair returns DEFAULT itself, so identity checks against
         * DEFAULT still hold afterwards.
         */
        public Object readResolve() {
            if ((valueNulls == EmptyValueAction.DEFAULT)
                    && (contentNulls == EmptyValueAction.DEFAULT)) {
                return DEFAULT;
            }
            return this;
        }

        @Override
        public final String toString() {
            return String.format(
                    "JsonSetter.Value(valueNulls=%s,contentNulls=%s)", valueNulls, contentNulls);
        }
    }
}
