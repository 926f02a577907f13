package unnamed;

/**
 * The root names of a configuration.
 */
public class ConfigNames {
}
