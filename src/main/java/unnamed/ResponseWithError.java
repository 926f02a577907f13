/*
 * Event that carries a log level response and a possible error.
 */
package unnamed;

public interface ResponseWithError extends Event{
    LogLevel getResponse();

    Throwable getError();
}
