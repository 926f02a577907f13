package unnamed;

/**
 * [PropertyWriter2] that delegates the task of serializing the property. However,
 * if at serialization time an active type is set that is not assignable to
 * [baseType], the property is skipped.
 */
public final class TypeFilteredWriter extends PropertyWriter2 {
   private static final long serialVersionUID = 1L;
   public final PropertyWriter2 delegate;
   public final Class<?> baseType;

   public TypeFilteredWriter(PropertyWriter2 delegate, Class<?> baseType) {
      // Reuses the delegate's name so the wrapper stands for the same property.
      super(delegate, delegate.name);
      this.delegate = delegate;
      this.baseType = baseType;
   }

   @Override
   public void resolve(Adapter2<Object> provider) {
      this.delegate.resolve(provider);
   }

   @Override
   public void resolveReferences(Adapter2<Object> provider) {
      this.delegate.resolveReferences(provider);
   }

   @Override
   public PropertyWriter2 createContextual(PropertyNameMapper mapper) {
      // Rewraps the contextual delegate so the type filter survives contextualization.
      return new TypeFilteredWriter(this.delegate.createContextual(mapper), this.baseType);
   }

   @Override
   public void serializeField(JsonOutput gen, SerializationContext prov, Object bean) {
      // A null active view means no filtering, and the property is always written.
      Class<?> runtimeType = prov.activeView;
      boolean assignable;
      if (runtimeType != null) {
         check: {
            if (this.baseType.isAssignableFrom(runtimeType)) {
               assignable = true;
               break check;
            }

            assignable = false;
         }

         if (!assignable) {
            // A mismatched view is handed to the delegate's skipField, not dropped outright.
            this.delegate.skipField(gen, prov);
            return;
         }
      }

      this.delegate.serializeField(gen, prov, bean);
   }

   @Override
   public void serializeElement(JsonOutput gen, SerializationContext prov, Object bean) {
      Class<?> runtimeType = prov.activeView;
      boolean assignable;
      if (runtimeType != null) {
         check: {
            if (this.baseType.isAssignableFrom(runtimeType)) {
               assignable = true;
               break check;
            }

            assignable = false;
         }

         if (!assignable) {
            // Unlike serializeField, a mismatched view writes nothing here, not even a skip.
            return;
         }
      }

      this.delegate.serializeElement(gen, prov, bean);
   }
}
