package unnamed;

/**
 * Resolves the subtypes of a configuration.
 */
public class ConfigResolver {
}
