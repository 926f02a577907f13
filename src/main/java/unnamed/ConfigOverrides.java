package unnamed;

/**
 * The per-type overrides of a configuration.
 */
public class ConfigOverrides {
}
