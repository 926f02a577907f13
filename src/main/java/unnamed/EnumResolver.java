package unnamed;

import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.cfg.MapperConfig;

import java.io.Serializable;

/**
 * Holds the serialized names of the constants of an Enum class.
 */
public final class EnumResolver
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final Class<Enum<?>> enumClass;
    public final SerializableString[] enumSerializers;

    /**
     * The array is stored as given and is indexed by constant ordinal.
     */
    public EnumResolver(Class<Enum<?>> enumCls, SerializableString[] enumSerializers)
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
    public static EnumResolver from(final MapperConfig<?> p, final Class<Enum<?>> enumClass)
    {
        // constants with a body are subclasses of the enum class
        final Class<?> cls = enumClass.getSuperclass() != Enum.class ? enumClass.getSuperclass() : enumClass;
        Enum<?>[] enumValues = (Enum<?>[]) cls.getEnumConstants();
        // getEnumConstants returns null for a class that is not an enum.
        if (enumValues == null) {
            throw new IllegalArgumentException("Cannot determine enum constants for Class "+enumClass.getName());
        }
        // Entries match enumValues by index. A null entry falls back to the constant's own name
        // below.
        String[] names = p.getAnnotationIntrospector().findEnumValues(cls, enumValues, new String[enumValues.length]);
        final SerializableString[] enumSerializers = new SerializableString[enumValues.length];
        for (int i = 0, len = enumValues.length; i < len; ++i) {
            Enum<?> en = enumValues[i];
            String name = names[i];
            if (name == null) {
                name = en.name();
            }
            // Indexed by ordinal. getEnumConstants lists constants in declaration order, so this
            // equals i.
            enumSerializers[en.ordinal()] = new SerializedString(name);
        }
        // Keeps the class as passed, even when the constants came from its superclass.
        return new EnumResolver(enumClass, enumSerializers);
    }

}
