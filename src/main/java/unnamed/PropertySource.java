package unnamed;

import java.util.Map;

/**
 * Gives properties by name, and the tags among them.
 */
public interface PropertySource {
    Map getTags();

    String getProperty(String name);
}
