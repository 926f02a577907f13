package unnamed;

/**
 * The flags a feature type has on by default: none, as no feature type declares a constant.
 */
public final class ConfigDefaults {
    public static int collectDefaults(Class<?> type) {
        return 0;
    }
}
