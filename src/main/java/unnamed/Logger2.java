/*
 * Writes log lines to logcat through one private write method that every level and alias calls. A
 * per-thread tag set by tag is used for the next line on that thread and then dropped, falling
 * back to "Tigershark". Arguments turn the message into a String.format pattern, and a throwable
 * appends its stack trace. Tree gives the same output through an object.
 */
package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's logger: static calls at each level write one logcat line under the tag set by
 * {@link #tag} for the next call, or "Tigershark". A message with arguments is a String.format
 * pattern; a throwable adds its stack trace.
 */
public class Logger2 {
    public static final Tree tree = new Tree();
    /**
     * Both fields hold the same Tree object.
     */
    public static final Tree instance = tree;

    /**
     * Per thread, so a tag set on one thread never labels another thread's line.
     */
    private static final ThreadLocal<String> nextTag = new ThreadLocal<>();

    /**
     * Tags the next message logged on this thread.
     */
    public static void tag(String tag) {
        nextTag.set(tag);
    }

    private static void write(int priority, Throwable t, String format, Object... args) {
        String tag = nextTag.get();
        // Removed after one read: a tag applies to exactly one line.
        nextTag.remove();
        // A null message becomes the text "null" instead of throwing.
        String message = String.valueOf(format);
        // With no arguments the text is not formatted, so a literal % in it is written unchanged.
        if (args != null && args.length > 0) {
            try {
                // For example ("door %d", 3) gives "door 3"; a pattern that does not match its
                // arguments throws IllegalFormatException and is caught.
                message = String.format(message, args);
            } catch (IllegalFormatException ignored) {
                // A message that is not a valid pattern is written as it is.
            }
        }
        if (t != null) {
            // The stack trace goes on following lines of the same log entry.
            message = message + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag != null ? tag : "Tigershark", message);
    }

    public static void verbose(String format, Object... args) { write(Log.VERBOSE, null, format, args); }

    public static void trace(String format, Object... args) { write(Log.VERBOSE, null, format, args); }

    public static void debug(String format, Object... args) { write(Log.DEBUG, null, format, args); }

    public static void log(String format, Object... args) { write(Log.DEBUG, null, format, args); }

    public static void info(String format, Object... args) { write(Log.INFO, null, format, args); }

    public static void logInfo(String format, Object... args) { write(Log.INFO, null, format, args); }

    public static void logMessage(String format, Object... args) { write(Log.INFO, null, format, args); }

    public static void warn(String format, Object... args) { write(Log.WARN, null, format, args); }

    public static void warn(Throwable t, String format, Object... args) { write(Log.WARN, t, format, args); }

    public static void warning(String format, Object... args) { write(Log.WARN, null, format, args); }

    public static void logWarning(String format, Object... args) { write(Log.WARN, null, format, args); }

    public static void error(String format, Object... args) { write(Log.ERROR, null, format, args); }

    /**
     * The throwable's message is the text; if it has none, "null" is written, followed by the
     * trace.
     */
    public static void error(Throwable t) { write(Log.ERROR, t, t.getMessage()); }

    public static void error(Throwable t, String format, Object... args) { write(Log.ERROR, t, format, args); }

    public static void logError(String format, Object... args) { write(Log.ERROR, null, format, args); }

    /**
     * The message is taken as plain text with no arguments, so it is never formatted.
     */
    public static void logError(String message, Throwable t) { write(Log.ERROR, t, message); }

    public static void logError(Throwable t) { write(Log.ERROR, t, t.getMessage()); }

    public static void logError(Throwable t, String format, Object... args) { write(Log.ERROR, t, format, args); }

    public static void exception(Throwable t) { write(Log.ERROR, t, t.getMessage()); }

    public static void exception(Throwable t, String format, Object... args) { write(Log.ERROR, t, format, args); }

    public static void exceptionWithMessage(Throwable t, String message) { write(Log.ERROR, t, message); }

    public static void logException(Throwable t) { write(Log.ERROR, t, t.getMessage()); }

    public static void logException(Throwable t, String format, Object... args) { write(Log.ERROR, t, format, args); }

    public static void logExceptionWithMessage(Throwable t, String message) { write(Log.ERROR, t, message); }

    public static void logThrowable(Throwable t) { write(Log.ERROR, t, t.getMessage()); }

    public static void logThrowableWithMessage(Throwable t, String message) { write(Log.ERROR, t, message); }

    /**
     * The same logger as an object, for callers that hold it rather than call it statically.
     */
    public static final class Tree {
        /**
         * Same levels as the static calls: log is DEBUG, logMessage INFO, logError ERROR.
         */
        public void log(String format, Object... args) { write(Log.DEBUG, null, format, args); }

        public void logMessage(String format, Object... args) { write(Log.INFO, null, format, args); }

        public void logError(Throwable t, String format, Object... args) { write(Log.ERROR, t, format, args); }
    }
}
