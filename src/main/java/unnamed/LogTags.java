package unnamed;

/**
 * Log tags of the feedback library's code.
 */
public final class LogTags {
    public static final String DEFAULT = "Apptentive";
    public static final String theme = "Apptentive [THEME]";
}
