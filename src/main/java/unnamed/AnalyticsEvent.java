/*
 * Immutable TrackedEvent that holds a Severity type, a name and varargs property pairs, all
 * returned as stored by its getters. The label is always the empty string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent implements TrackedEvent {

    public final Severity eventType;
    public final String name;
    public final String label;
    public final Pair<String, Object>[] properties;

    public AnalyticsEvent(Severity type, String name, Pair... properties) {
        // Type and properties are checked for null here, but name is not, so getName may return
        // null.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(properties, "properties");
        eventType = type;
        this.name = name;
        label = "";
        this.properties = properties;
    }

    @Override
    public final Pair<String, Object>[] getProperties() {
        return properties;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Severity getType() {
        return eventType;
    }
}
