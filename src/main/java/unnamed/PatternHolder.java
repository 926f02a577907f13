package unnamed;

import java.util.regex.Pattern;

/**
 * Compiled patterns shared by the analytics code.
 */
public final class PatternHolder {
    /** A single dash, which separates an analytics name from its suffix. */
    public static final Pattern dashPattern = Pattern.compile("-");

    private PatternHolder() {
    }
}
