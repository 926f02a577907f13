package unnamed;

import java.util.ArrayList;

/**
 * Self-bounded: T is the implementing type itself, as in F implements ComponentFactory<F>.
 */
public interface ComponentFactory<T extends ComponentFactory<T>>
{
    ValueDeserializer create(Type2 roleContext, JavaType targetType, ArrayList xmlRoot);

    ValueResolver createResolver(ConfigHolder.Builder settings, ValueFormatter configBuilder);
}
