/*
 * Six log severity constants; their ordinals follow declaration order, so DEBUG is 0 and ASSERT is
 * 5.
 */
package unnamed;

public enum LogLevel {
    DEBUG,
    INFO,
    VERBOSE,
    WARNING,
    ERROR,
    ASSERT
}
