/*
 * Query value with five fixed int settings on top of ConfigBase. It is built either from
 * configuration objects, or as a copy of another query with a new fetch limit.
 */
package unnamed;

public final class CountedQuery extends ConfigBase<ConfigFeature, CountedQuery> {
    private static final long serialVersionUID = 2L;

    public final int typeId;
    public final int offset;
    public final int limit;
    public final int level;
    public final int depth;

    public CountedQuery(ConfigSettings store, ConfigResolver p, ConfigMixins key, ConfigNames dbParam, ConfigOverrides sharedObject) {
        super(store, p, key, dbParam, sharedObject);
        // Only typeId is computed here, from ConfigDefaults.collectDefaults for ConfigFeature; the
        // other four settings start at 0.
        typeId = ConfigDefaults.collectDefaults(ConfigFeature.class);
        offset = 0;
        limit = 0;
        level = 0;
        depth = 0;
    }

    public CountedQuery(CountedQuery query, int fetchLimit, int typeId, int offset, int limit, int level, int depth) {
        super(query, fetchLimit);
        this.typeId = typeId;
        this.offset = offset;
        this.limit = limit;
        this.level = level;
        this.depth = depth;
    }

    @Override
    public final ConfigBase<ConfigFeature, CountedQuery> copyWithIndex(int fetchPartLimit) {
        // Keeps all five settings and changes only the limit handed to the base copy constructor.
        return new CountedQuery(this, fetchPartLimit, typeId, offset, limit, level, depth);
    }
}
