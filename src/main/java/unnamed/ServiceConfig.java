/*
 * A value type naming a service binding. Its four fields are set once, and equals and hashCode are
 * both built from all four, so configs can serve as hash map keys.
 */
package unnamed;

import java.util.Objects;

/**
 * The service to bind to; equal configs name the same service.
 */
public final class ServiceConfig {
    public final boolean useLegacyType;
    public final int serviceType;
    public final String tag;
    public final String bindingAction;

    public ServiceConfig(boolean useLegacyType, int serviceType, String tag, String bindingAction) {
        this.useLegacyType = useLegacyType;
        this.serviceType = serviceType;
        this.tag = tag;
        this.bindingAction = bindingAction;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceConfig)) {
            return false;
        }
        ServiceConfig other = (ServiceConfig) o;
        // Objects.equals allows a null tag or bindingAction; two nulls count as equal.
        return useLegacyType == other.useLegacyType && serviceType == other.serviceType
                && Objects.equals(tag, other.tag) && Objects.equals(bindingAction, other.bindingAction);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so equal configs always hash alike.
        return Objects.hash(useLegacyType, serviceType, tag, bindingAction);
    }
}
