package unnamed;

/**
 * The major version of the Java runtime the app runs on, e.g. 8 for "1.8.0_292" and 17 for
 * "17.0.2"; 6 when the version text has no number (as on Android).
 */
public final class JavaRuntime {
    public static final int majorVersion = parseMajorVersion(System.getProperty("java.version", ""));

    private JavaRuntime() {
    }

    static int parseMajorVersion(String version) {
        String[] parts = version.split("[._+-]");
        try {
            int first = Integer.parseInt(parts[0]);
            return first == 1 && parts.length > 1 ? Integer.parseInt(parts[1]) : first;
        } catch (NumberFormatException e) {
            return 6;
        }
    }
}
