/*
 * Enum of two handler strategies, each carrying a fixed integer code (0 or 1) that getValue
 * returns.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public enum HandlerStrategy {
    SENTRY_HANDLER_STRATEGY_DEFAULT(0),
    SENTRY_HANDLER_STRATEGY_CHAIN_AT_START(1);

    private final int value;

    HandlerStrategy(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
