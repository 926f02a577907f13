package unnamed;

import java.util.Objects;

public final class ObjectHelper {
    /**
     * Checks if two objects are equal.
     *
     * @return {@code true} if both are null or considered equal, {@code false} otherwise
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashAll(Object... objects) {
        // Argument order affects the result: hashAll(a, b) and hashAll(b, a) usually differ.
        return Objects.hash(objects);
    }
}
