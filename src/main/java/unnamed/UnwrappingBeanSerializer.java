/*
 * Bean serializer that stores a NameTransformer in o and carries it into every copy. The factory
 * overrides E, F, G and o each build a new instance from this one through a matching constructor,
 * while A returns this. i and k both call gen.K on the value, then branch on the fields l and j:
 * when l is set they go to y or x, when j is set they go to D, and otherwise they call C. k also
 * stops early, through provider.H, when FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS is enabled.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.util.Set;

public final class UnwrappingBeanSerializer extends BeanSerializerBase
{
    private static final long serialVersionUID = 1L;
    /**
     * Each copy constructor takes this from its source serializer, so derived instances keep the
     * same transformer.
     */
    public final NameTransformer o;

    public UnwrappingBeanSerializer(BeanSerializerBase beanSerializerBase, NameTransformer transformer)
    {
        super(beanSerializerBase, transformer);
        this.o = transformer;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer unwrappingBeanSerializer, ObjectIdWriter objectIdWriter, Object obj) {
        super(unwrappingBeanSerializer, objectIdWriter, obj);
        this.o = unwrappingBeanSerializer.o;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer unwrappingBeanSerializer, Set<String> set) {
        super(unwrappingBeanSerializer, set);
        this.o = unwrappingBeanSerializer.o;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer unwrappingBeanSerializer, ObjectIdWriter objectIdWriter) {
        // Passes the source's j as the third argument, so only the object-id writer changes.
        super(unwrappingBeanSerializer, objectIdWriter, unwrappingBeanSerializer.j);
        this.o = unwrappingBeanSerializer.o;
    }

    @Override
    public final BeanSerializerBase A() {
        return this;
    }

    /**
     * Builds a copy with a new transformer. The first constructor stores it in o, replacing the
     * current one.
     */
    @Override
    public final JsonSerializer<Object> o(NameTransformer transformer) {
        return new UnwrappingBeanSerializer(this, transformer);
    }

    /**
     * Keeps the current l and swaps only obj.
     */
    @Override
    public final BeanSerializerBase E(Object obj) {
        return new UnwrappingBeanSerializer(this, this.l, obj);
    }

    @Override
    public final BeanSerializerBase F(Set<String> set) {
        return new UnwrappingBeanSerializer(this, set);
    }

    @Override
    public final BeanSerializerBase G(ObjectIdWriter objectIdWriter) {
        return new UnwrappingBeanSerializer(this, objectIdWriter);
    }

    @Override
    public final void i(JsonGenerator gen, SerializerProvider provider, Object obj) {
        gen.K(obj);
        // l is tested before j, so a serializer with both set takes the y path.
        if (this.l != null) {
            y(obj, gen, provider, false);
        } else if (this.j != null) {
            D(provider);
            throw null;
        } else {
            C(gen, provider, obj);
        }
    }

    @Override
    public final void k(Object obj, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) {
        // The feature is checked before gen.K is called, so that step never runs when the feature
        // is enabled.
        if (provider.G(SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS)) {
            provider.H(provider.b(this.d), "Unwrapped property requires use of type information: cannot serialize without disabling `SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS`");
            throw null;
        }
        gen.K(obj);
        if (this.l != null) {
            x(obj, gen, provider, typeSer);
        } else if (this.j != null) {
            D(provider);
            throw null;
        } else {
            C(gen, provider, obj);
        }
    }

    @Override
    public final String toString() {
        return "UnwrappingBeanSerializer for " + this.d.getName();
    }
}
