package unnamed;

/**
 * Takes an error that no observer can receive any more: prints it and hands it to the current
 * thread's uncaught-exception handler.
 */
public final class ErrorLogger {
    public static void report(Throwable error) {
        error.printStackTrace();
        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, error);
    }
}
