package unnamed;

/**
 * What a command is applied to.
 */
public interface CommandTarget {
}
