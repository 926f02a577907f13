/*
 * Two handler strategies, each with a fixed int code: 0 for default and 1 for chain at start.
 */
package unnamed;

public
enum SentryHandlerStrategy {
    SENTRY_HANDLER_STRATEGY_DEFAULT(0),
    SENTRY_HANDLER_STRATEGY_CHAIN_AT_START(1);

    private final int value;

    SentryHandlerStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
