package unnamed;

public final class WrapperTypeDeserializer extends TypeInfoBuilderBase {

    public WrapperTypeDeserializer(ValueFormatter formatter, AnnotationSource source) {
        super(formatter, source);
    }

    @Override
    public TypeInfoBuilder withProperty(AnnotationSource source) {
        // Returns this instance when the source is unchanged. Otherwise it returns a copy that
        // keeps the same formatter.
        return this.source == source ? this : new WrapperTypeDeserializer(this.formatter, source);
    }

    @Override
    public TypeInfoSettings.Inclusion getInclusionType() {
        return TypeInfoSettings.Inclusion.WRAPPER_OBJECT;
    }
}
