package unnamed;

import java.util.Properties;

/**
 * Reads settings from a Properties set, each under the given name prefix.
 */
public class SystemPropertyConfig {
    public final String prefix;
    public final Properties properties;

    public SystemPropertyConfig(String prefix, Properties properties) {
        this.prefix = prefix;
        this.properties = properties;
    }

    public String getProperty(String name) {
        String value = properties.getProperty(prefix + name);
        return value == null ? null : value.trim();
    }
}
