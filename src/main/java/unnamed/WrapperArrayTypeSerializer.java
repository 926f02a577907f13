package unnamed;

/**
 * Type serializer that uses the {@code WRAPPER_ARRAY} inclusion style.
 */
public class WrapperArrayTypeSerializer
    extends ix1
{
    public WrapperArrayTypeSerializer(zw1 idRes,
            se property) {
        super(idRes, property);
    }

    @Override
    public gx1 a(se property) {
        return withProperty(property);
    }

    @Override
    public al0.a c() { return al0.a.WRAPPER_ARRAY; }

    public WrapperArrayTypeSerializer withProperty(se prop) {
        // Returns this same instance when the property is unchanged, so repeated calls allocate
        // nothing.
        return (this.b_3 == prop) ? this : new WrapperArrayTypeSerializer(a_3, prop);
    }
}
