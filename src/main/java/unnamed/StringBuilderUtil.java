package unnamed;

/**
 * Appends two parts to a builder and returns the whole text.
 */
public final class StringBuilderUtil {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
