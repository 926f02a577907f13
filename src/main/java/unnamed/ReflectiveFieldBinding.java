package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldBinding extends wc1.b {
    public final Field field;
    public final boolean isComplex;
    public final kw1 typeAdapter;
    public final pa0 factory;
    public final jx1 type;
    public final boolean serializeNulls;

    public ReflectiveFieldBinding(String name, boolean serialize, boolean deserialize, Field field, boolean isComplex, kw1 typeAdapter, pa0 factory, jx1 type, boolean serializeNulls) {
        super(name, serialize, deserialize);
        this.field = field;
        this.isComplex = isComplex;
        this.typeAdapter = typeAdapter;
        this.factory = factory;
        this.type = type;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public final void a(fk0 reader, Object target) throws IllegalAccessException {
        Object read = this.typeAdapter.a(reader);
        // A read null is assigned only when serializeNulls is false. Otherwise a null leaves the
        // field's current value in place.
        if (read != null || !this.serializeNulls) {
            this.field.set(target, read);
        }
    }

    @Override
    public final void b(jl0 writer, Object target) throws IllegalAccessException {
        Object value = this.field.get(target);
        // When isComplex is false, the adapter is wrapped in a new mw1 built from factory,
        // typeAdapter and the type on every write.
        kw1 adapter = this.isComplex ? this.typeAdapter : new mw1<>(this.factory, this.typeAdapter, this.type.b_3);
        adapter.b(writer, value);
    }

    @Override
    public final boolean c(Object target) throws IllegalAccessException {
        // Returns false when b is unset. Otherwise returns true unless the field holds the target
        // object itself.
        return this.b ? this.field.get(target) != target : false;
    }
}
