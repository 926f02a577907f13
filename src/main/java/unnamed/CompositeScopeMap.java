package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Layers three Contexts objects (fallback, middle, primary) into one view that reads from all
 * three and writes to only one. Single-value reads such as get and getTypeInfo check primary, then
 * middle, then fallback, and return the first non-null value. Whole-map reads (entrySet, getKeys,
 * serialize) work on a fresh merged copy where primary overrides middle and middle overrides
 * fallback. Every setter and getFrom go only to the layer that delegate() picks from scope, so a
 * write under GLOBAL can stay hidden behind a primary value.
 */
public final class CompositeScopeMap extends io.sentry.protocol.Contexts {
    public final io.sentry.protocol.Contexts fallback;
    public final io.sentry.protocol.Contexts middle;
    public final io.sentry.protocol.Contexts primary;
    public final ScopeMode scope;

    /**
     * GLOBAL picks fallback and ISOLATION picks middle; CURRENT and any other constant pick
     * primary. A null scope makes the switch throw NullPointerException.
     */
    public final io.sentry.protocol.Contexts delegate() {
        switch (this.scope) {
            case GLOBAL:
                return fallback;
            case ISOLATION:
                return middle;
            case CURRENT:
            default:
                return primary;
        }
    }

    /**
     * Builds a new Contexts on every call, so callers of the whole-map reads never work on the
     * layers' own maps.
     */
    public final io.sentry.protocol.Contexts merge() {
        io.sentry.protocol.Contexts copy = new io.sentry.protocol.Contexts();
        ConcurrentHashMap<String, Object> map = copy.data;
        // The putAll order sets the precedence: a key present in both fallback and primary ends up
        // with primary's value, because the later put replaces the earlier one.
        map.putAll(fallback.data);
        map.putAll(middle.data);
        map.putAll(primary.data);
        return copy;
    }

    @Override
    public final boolean contains(Object key) {
        throw null;
    }

    @Override
    public final Object getMissing() {
        throw null;
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return merge().entrySet();
    }

    @Override
    public final Object get(Object key) {
        // A key missing from primary, or mapped to null there, falls through to middle and then
        // fallback; the result is null only when all three lack it.
        Object value = primary.get(key);
        if (value != null) return value;
        value = middle.get(key);
        if (value != null) return value;
        return fallback.get(key);
    }

    // --- scoped reads: never write to primary ---

    /**
     * Returns the first non-null TypeInfo from the scope chain: primary, middle, fallback.
     * Never writes to primary.
     */
    @Override
    public final TypeInfo getTypeInfo() {
        TypeInfo info = primary.getTypeInfo();
        if (info != null) return info;
        info = middle.getTypeInfo();
        if (info != null) return info;
        return fallback.getTypeInfo();
    }

    @Override
    public final MetaInfo getMeta() {
        // Uses the same primary, middle, fallback order as getTypeInfo; getBinder, getConfig and
        // getSentry below follow it too.
        MetaInfo meta = primary.getMeta();
        if (meta != null) return meta;
        meta = middle.getMeta();
        if (meta != null) return meta;
        return fallback.getMeta();
    }

    @Override
    public final BinderInfo getBinder() {
        BinderInfo binder = primary.getBinder();
        if (binder != null) return binder;
        binder = middle.getBinder();
        if (binder != null) return binder;
        return fallback.getBinder();
    }

    @Override
    public final AppInfo getConfig() {
        AppInfo config = primary.getConfig();
        if (config != null) return config;
        config = middle.getConfig();
        if (config != null) return config;
        return fallback.getConfig();
    }

    @Override
    public final io.sentry.SpanContext getSentry() {
        io.sentry.SpanContext sentry = primary.getSentry();
        if (sentry != null) return sentry;
        sentry = middle.getSentry();
        if (sentry != null) return sentry;
        return fallback.getSentry();
    }

    @Override
    public final Enumeration<String> getKeys() {
        return merge().getKeys();
    }

    @Override
    public final Object getFrom(Object target, String key) {
        // Unlike get, this reads only the scoped layer, so a value held only in another layer is
        // not found here.
        return delegate().getFrom(target, key);
    }

    // --- setters: always delegate to scoped target only ---

    @Override
    public final void setTypeInfo(TypeInfo info) {
        // Example: with scope GLOBAL, a TypeInfo set here goes into fallback, but getTypeInfo
        // still returns primary's TypeInfo when primary has one.
        delegate().setTypeInfo(info);
    }

    @Override
    public final void setDefaults(AppMetadata metadata) {
        delegate().setDefaults(metadata);
    }

    @Override
    public final void setMeta(MetaInfo meta) {
        delegate().setMeta(meta);
    }

    @Override
    public final void setHandler(HandlerInfo handler) {
        delegate().setHandler(handler);
    }

    @Override
    public final void setBinder(BinderInfo binder) {
        delegate().setBinder(binder);
    }

    @Override
    public final void setSettings(SettingsInfo settings) {
        delegate().setSettings(settings);
    }

    @Override
    public final void setConfig(AppInfo config) {
        delegate().setConfig(config);
    }

    @Override
    public final void setSentry(io.sentry.SpanContext sentry) {
        delegate().setSentry(sentry);
    }

    @Override
    public final void serialize(StructuredWriter writer, SerializerContext context) throws IOException {
        // Serializes the merged copy, so the output holds the same entries that entrySet shows.
        merge().serialize(writer, context);
    }

    /**
     * The three layers are kept by reference, so later changes made directly to them show through
     * this view.
     */
    public CompositeScopeMap(io.sentry.protocol.Contexts fallback, io.sentry.protocol.Contexts middle, io.sentry.protocol.Contexts primary, ScopeMode scope) {
        this.fallback = fallback;
        this.middle = middle;
        this.primary = primary;
        this.scope = scope;
    }
}
