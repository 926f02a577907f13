package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;

/**
 * Helper methods for working with objects.
 */
public final class ObjectUtils {
    /**
     * Return <code>true</code> if the given objects are equal; also
     * returns <code>true</code> if both objects are <code>null</code>.
     *
     * @param o1 first object to compare
     * @param o2 second object to compare
     * @return whether the given objects are equal
     * @see Object#equals(Object)
     */
    public static boolean equalsNullable(Object o1, Object o2) {
        // The identity check covers both being null and the same instance; otherwise o1.equals
        // decides, so o1's rule wins.
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    public static final class ToStringHelper {
        public final Object instance;
        public final ArrayList properties;

        public ToStringHelper(Object instance) {
            // toString calls getClass on instance, so it must not be null.
            Preconditions.checkNotNull(instance);
            this.instance = instance;
            properties = new ArrayList();
        }

        /**
         * Add a name/value pair to the formatted output in `name=value` format.
         */
        @CanIgnoreReturnValue
        public void addProperty(Object value, String name) {
            // Name and value are printed as they are, with no escaping; a null value prints as
            // null.
            properties.add(name + "=" + value);
        }

        /**
         * Returns the simple class name of the instance followed by the added properties in braces.
         */
        @Override
        public String toString() {
            var helperString = new StringBuilder(100)
                    .append(instance.getClass().getSimpleName())
                    .append('{');

            var size = properties.size();
            // The separator goes only between entries: no properties gives Foo{}, two give
            // Foo{a=1, b=2}.
            for (int i = 0; i < size; ++i) {
                helperString.append(properties.get(i));
                if (i < size - 1) {
                    helperString.append(", ");
                }
            }
            return helperString
                    .append('}')
                    .toString();
        }
    }
}
