/*
 * Property source backed by a java.util.Properties in which every key carries a fixed prefix.
 * getProperty reads the key made of the prefix plus the name. getTags collects the string entries
 * under the prefix plus "tags.", keyed by the rest of the key. Both strip surrounding double
 * quotes from values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import io.sentry.util.Objects;
import io.sentry.util.StringUtils;

public abstract class TaggedProperties implements PropertySource {
    public final Properties properties;
    public final String tagPrefix;

    public TaggedProperties(String tagPrefix, Properties properties) {
        this.tagPrefix = tagPrefix;
        Objects.requireNonNull(properties, "properties are required");
        this.properties = properties;
    }

    @Override // unnamed.PropertySource
    public final Map getTags() {
        String str = this.tagPrefix;
        // For example, the prefix "app." gives "app.tags.", so the key "app.tags.env" with the
        // value "\"prod\"" becomes tag env with the value prod.
        String tagPrefix = StringBuilderUtil.appendAndBuild(new StringBuilder(), str, "tags.");
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : this.properties.entrySet()) {
            // Keys or values that are not strings, which Properties can hold through put, are
            // skipped.
            if ((entry.getKey() instanceof String) && (entry.getValue() instanceof String)) {
                String key = (String) entry.getKey();
                if (key.startsWith(tagPrefix)) {
                    String transform = StringUtils.removeSurrounding((String) entry.getValue(), "\"");
                    String substring = key.substring(tagPrefix.length());
                    hashMap.put(substring, transform);
                }
            }
        }
        return hashMap;
    }

    @Override // unnamed.PropertySource
    public final String getProperty(String name) {
        String s = this.tagPrefix;
        // For example, with the prefix "app.", the name "dsn" looks up the key "app.dsn".
        String property = StringBuilderUtil.appendAndBuild(new StringBuilder(), s, name);
        return StringUtils.removeSurrounding(this.properties.getProperty(property), "\"");
    }
}
