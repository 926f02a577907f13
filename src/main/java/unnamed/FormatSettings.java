package unnamed;

/**
 * The settings of a format.
 */
public final class FormatSettings {
    public enum ValueType {
        STRING
    }
}
