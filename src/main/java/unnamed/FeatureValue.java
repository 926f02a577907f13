package unnamed;

import java.util.Map;

/**
 * One feature of a lock model as the model database holds it: a name, a text value, and the
 * attributes and parameters listed under it. A value of "true" (any case) or "1" turns the feature
 * on; a list value separates its items with commas.
 */
public final class FeatureValue {
    public final String name;
    public final String value;
    public final Map<String, String> attributes;
    public final Map<String, String> parameters;

    public FeatureValue(String name, String value, Map<String, String> attributes, Map<String, String> parameters) {
        this.name = name;
        this.value = value;
        this.attributes = attributes;
        this.parameters = parameters;
    }

    public static boolean isTrue(String text) {
        return "1".equals(text) || Boolean.parseBoolean(text);
    }

    public boolean isEnabled() {
        return isTrue(value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * The items of a list value, trimmed; an empty array when there is no value.
     */
    public String[] getValues() {
        return value == null || value.trim().isEmpty() ? new String[0] : value.trim().split("\\s*,\\s*");
    }

    /**
     * The rows of a settings menu feature, read from the JSON value.
     */
    public FeatureOptions getOptions() {
        return new FeatureOptions(value);
    }

    /**
     * The properties screen the feature value describes.
     */
    public FeatureHandler getHandler() {
        return new FeatureHandler(value);
    }
}
