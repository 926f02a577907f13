package unnamed;

/**
 * Callback notified of the success or failure of an operation.
 */
public interface ResultCallback3 {

    /**
     * Both outcomes carry a severity along with the data or error.
     */
    void onSuccess(LogSeverity logType, String logData);

    void onFailure(LogSeverity logType, Throwable throwable);

    boolean isActive();
}
