package unnamed;

/**
 * The base settings of a configuration.
 */
public class ConfigSettings {
}
