/*
 * Self-typed factory contract: create builds a Jackson TypeDeserializer from a config, a target
 * type and a list, and createResolver returns the implementing type from type-info settings.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import java.util.ArrayList;

public interface ComponentFactory<T extends ComponentFactory<T>>
{
    TypeDeserializer create(DeserializationConfig roleContext, JavaType targetType, ArrayList xmlRoot);

    T createResolver(JsonTypeInfo.Value settings, ValueFormatter configBuilder);
}
