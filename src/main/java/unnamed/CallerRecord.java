package unnamed;

/**
 * A log line with the place it was written from: level, "[Class@line]" tag, method name, and a
 * format with its arguments.
 */
public final class CallerRecord implements Event {
    public final LogLevel level;
    public final String tag;
    public final String method;
    public final String message;
    public final Object[] args;

    public CallerRecord(LogLevel level, String tag, String method, String message, Object... args) {
        this.level = level;
        this.tag = tag;
        this.method = method;
        this.message = message;
        this.args = args;
    }

    /**
     * The method name, then the message formatted with its arguments.
     */
    public String text() {
        return method + ": " + (args.length == 0 ? message : String.format(message, args));
    }
}
