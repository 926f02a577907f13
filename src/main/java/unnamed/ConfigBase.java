/*
 * Holds five configuration parts plus a fetch limit. Subclasses build a fresh configuration with
 * limit 0, or derive one from an existing configuration through copyWithIndex. The derived copy
 * shares every part and changes only the limit.
 */
package unnamed;

import java.io.Serializable;

/**
 * A configuration's settings and its fetch limit. A copy keeps the settings and takes a new limit.
 */
public abstract class ConfigBase<F, Q> implements Serializable {
    public final ConfigSettings settings;
    public final ConfigResolver resolver;
    public final ConfigMixins mixins;
    public final ConfigNames names;
    public final ConfigOverrides overrides;
    public final int fetchLimit;

    protected ConfigBase(ConfigSettings settings, ConfigResolver resolver, ConfigMixins mixins, ConfigNames names, ConfigOverrides overrides) {
        this.settings = settings;
        this.resolver = resolver;
        this.mixins = mixins;
        this.names = names;
        this.overrides = overrides;
        // A newly built configuration always starts with a fetch limit of 0.
        this.fetchLimit = 0;
    }

    /**
     * The five parts are shared by reference with base, not copied. For example, copying a base
     * with limit 0 using 25 gives an object holding the same settings instance and limit 25.
     */
    protected ConfigBase(ConfigBase<F, Q> base, int fetchLimit) {
        this.settings = base.settings;
        this.resolver = base.resolver;
        this.mixins = base.mixins;
        this.names = base.names;
        this.overrides = base.overrides;
        this.fetchLimit = fetchLimit;
    }

    public abstract ConfigBase<F, Q> copyWithIndex(int fetchLimit);
}
