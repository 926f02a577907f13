package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.util.NameTransformer;

/**
 * [BeanPropertyWriter] that delegates the task of serializing the property. However,
 * if at serialization time an active type is set that is not assignable to
 * [baseType], the property is skipped.
 */
public final class TypeFilteredWriter extends BeanPropertyWriter {
   private static final long serialVersionUID = 1L;
   public final BeanPropertyWriter delegate;
   public final Class<?> baseType;

   public TypeFilteredWriter(BeanPropertyWriter delegate, Class<?> baseType) {
      // Reuses the delegate's name so the wrapper stands for the same property.
      super(delegate, delegate.getFullName());
      this.delegate = delegate;
      this.baseType = baseType;
   }

   @Override
   public void assignSerializer(JsonSerializer<Object> provider) {
      this.delegate.assignSerializer(provider);
   }

   @Override
   public void assignNullSerializer(JsonSerializer<Object> provider) {
      this.delegate.assignNullSerializer(provider);
   }

   @Override
   public BeanPropertyWriter rename(NameTransformer mapper) {
      // Rewraps the contextual delegate so the type filter survives contextualization.
      return new TypeFilteredWriter(this.delegate.rename(mapper), this.baseType);
   }

   @Override
   public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
      // A null active view means no filtering, and the property is always written.
      Class<?> runtimeType = prov.getActiveView();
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
            // A mismatched view is handed to the delegate's serializeAsOmittedField, not dropped outright.
            this.delegate.serializeAsOmittedField(bean, gen, prov);
            return;
         }
      }

      this.delegate.serializeAsField(bean, gen, prov);
   }

   @Override
   public void serializeAsElement(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
      Class<?> runtimeType = prov.getActiveView();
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
            // A mismatched view writes the delegate's placeholder so element positions stay aligned.
            this.delegate.serializeAsPlaceholder(bean, gen, prov);
            return;
         }
      }

      this.delegate.serializeAsElement(bean, gen, prov);
   }
}
