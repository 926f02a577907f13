package unnamed;

/**
 * The CPU reading that ConfigHolder keeps beside its memory reading. No collector here takes one
 * yet, so it holds no values.
 */
public final class SecondaryConfig {
}
