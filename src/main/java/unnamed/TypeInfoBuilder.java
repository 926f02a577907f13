/*
 * Abstract base for Jackson type-id writers. Subclasses supply the inclusion style and the
 * property name, and createWritableTypeId turns them into a TypeIdContext that records where the
 * type id goes. writeTypePrefix and writeTypeSuffix take that context as input.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;

public abstract class TypeInfoBuilder {
    public abstract JsonTypeInfo.As getInclusion();

    public abstract String getPropertyName();

    public abstract TypeInfoBuilder withDefaultImpl(BeanProperty annotationSource);

    public final TypeIdContext createWritableTypeId(com.fasterxml.jackson.core.JsonToken jsonGenerator, Object typedId) {
        TypeIdContext typeIdContext = new TypeIdContext(jsonGenerator, typedId);
        // A null inclusion throws NullPointerException at this switch.
        switch (getInclusion()) {
            // The three property styles also record getPropertyName(); the two wrapper styles
            // leave propertyName as the constructor left it.
            case PROPERTY:
                typeIdContext.inclusion = TypeIdContext.Inclusion.METADATA_PROPERTY;
                typeIdContext.propertyName = getPropertyName();
                break;
            case EXISTING_PROPERTY:
                typeIdContext.inclusion = TypeIdContext.Inclusion.PAYLOAD_PROPERTY;
                typeIdContext.propertyName = getPropertyName();
                break;
            case EXTERNAL_PROPERTY:
                typeIdContext.inclusion = TypeIdContext.Inclusion.PARENT_PROPERTY;
                typeIdContext.propertyName = getPropertyName();
                break;
            case WRAPPER_OBJECT:
                typeIdContext.inclusion = TypeIdContext.Inclusion.WRAPPER_OBJECT;
                break;
            case WRAPPER_ARRAY:
                typeIdContext.inclusion = TypeIdContext.Inclusion.WRAPPER_ARRAY;
                break;
            // Each of the five JsonTypeInfo.As values has a case above, so only a value outside
            // these reaches this throw.
            default:
                {
                    throw new RuntimeException("Internal error: this code path should never get executed");
                }
        }
        return typeIdContext;
    }

    public abstract TypeIdContext writeTypePrefix(JsonGenerator jsonGenerator, TypeIdContext typeIdContext);

    public abstract TypeIdContext writeTypeSuffix(JsonGenerator jsonGenerator, TypeIdContext typeIdContext);
}
