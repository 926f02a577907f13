package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;

/**
 * Holds the serialized names of the constants of an Enum class.
 */
public final class EnumResolver
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final Class<Enum<?>> enumClass;
    public final EnumSerializer[] enumSerializers;

    /**
     * The array is stored as given and is indexed by constant ordinal.
     */
    public EnumResolver(Class<Enum<?>> enumCls, EnumSerializer[] enumSerializers)
    {
        this.enumClass = enumCls;
        Enum<?>[] enumArray = enumCls.getEnumConstants();
        this.enumSerializers = enumSerializers;
    }

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    /**
     * Constructs a resolver for an {@link Enum} class, using the names found through the config
     * or else the constants' own names.
     */
    public static EnumResolver from(final MapperSettings<?> p, final Class<Enum<?>> enumClass)
    {
        Annotation[] noAnnotations = ReflectionUtil.NO_ANNOTATIONS;
        // constants with a body are subclasses of the enum class
        final Class<?> cls = enumClass.getSuperclass() != Enum.class ? enumClass.getSuperclass() : enumClass;
        Enum<?>[] enumValues = (Enum<?>[]) cls.getEnumConstants();
        // getEnumConstants returns null for a class that is not an enum.
        if (enumValues == null) {
            throw new IllegalArgumentException("Cannot determine enum constants for Class "+enumClass.getName());
        }
        // Entries match enumValues by index. A null entry falls back to the constant's own name
        // below.
        String[] names = p.getConfig().findEnumValues(cls, enumValues, new String[enumValues.length]);
        final EnumSerializer[] enumSerializers = new EnumSerializer[enumValues.length];
        for (int i = 0, len = enumValues.length; i < len; ++i) {
            Enum<?> en = enumValues[i];
            String name = names[i];
            if (name == null) {
                name = en.name();
            }
            // Indexed by ordinal. getEnumConstants lists constants in declaration order, so this
            // equals i.
            enumSerializers[en.ordinal()] = new NamedEnumSerializer(name);
        }
        // Keeps the class as passed, even when the constants came from its superclass.
        return new EnumResolver(enumClass, enumSerializers);
    }

}
