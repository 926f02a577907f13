package unnamed;

import java.util.ArrayList;

/**
 * The loggers planted for the logging module. EventLogger reads the list under its lock when it
 * starts: with none, it writes to logcat itself; with some, it forwards through Logger2.
 */
public final class LoggerRegistry {
    public static final ArrayList<Object> loggers = new ArrayList<>();
}
