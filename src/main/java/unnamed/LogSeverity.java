package unnamed;

/**
 * How serious a log line is; LogcatLogger maps each to an android.util.Log priority.
 */
public enum LogSeverity {
    Verbose, Debug, Info, Warning, Error
}
