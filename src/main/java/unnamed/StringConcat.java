package unnamed;

/**
 * Joins a text prefix and a value, as log lines and SQL selections are built.
 */
public final class StringConcat {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
