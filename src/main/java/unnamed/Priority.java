package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * Using "natural enumeration" in the following order from least important to most important:
 * {@link Priority#LOWEST} < {@link Priority#LOW} < {@link Priority#MEDIUM} < {@link Priority#HIGH} < {@link Priority#HIGHEST}
 *
 *
 */
@ApiStatus.Internal
public enum Priority {

    /**
     * Specify the lowest priority
     */
    LOWEST,

    /**
     * Specify a low priority.
     */
    LOW,

    /**
     * Specify a medium priority
     */
    MEDIUM,

    /**
     * Specify a high priority.
     */
    HIGH,

    /**
     * Indicates the highest priority.
     */
    HIGHEST

}
