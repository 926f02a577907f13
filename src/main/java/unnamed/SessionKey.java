package unnamed;

/**
 * The key a {@link SessionChannel} keeps its records under.
 */
public interface SessionKey {
}
