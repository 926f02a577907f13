package unnamed;

/**
 * The mix-ins of a configuration.
 */
public class ConfigMixins {
}
