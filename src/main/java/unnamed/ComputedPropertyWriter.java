package unnamed;

import com.fasterxml.jackson.core.SerializableString;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Writes a property whose value comes from getValueFrom(provider) rather than from the bean. The
 * bean is used only for an identity check.
 */
public abstract class ComputedPropertyWriter extends PropertyWriter2 {
    private static final long serialVersionUID = 1;

    public ComputedPropertyWriter() {
        super();
    }

    public ComputedPropertyWriter(PropertyDefinition propDef, AnnotationLookup contextAnnotations, JavaType declaredType,
                                  Inclusion.Settings inclusion) {
        super(propDef, propDef.member, contextAnnotations,
                declaredType,
                null, null, null,
                suppressNulls(inclusion),
                suppressableValue(inclusion), null);
    }

    /**
     * Nulls are suppressed for every mode except ALWAYS and USE_DEFAULTS. Null settings mean nulls
     * are kept.
     */
    private static boolean suppressNulls(Inclusion.Settings propertySett) {
        if (propertySett == null)
            return false;
        Inclusion.Mode propertyMode = propertySett.mode;
        return (propertyMode != Inclusion.Mode.ALWAYS) && (propertyMode != Inclusion.Mode.USE_DEFAULTS);
    }

    /**
     * ALWAYS, NON_NULL and USE_DEFAULTS suppress no value. Other modes drop empty values. Null
     * settings return Boolean.FALSE, so a value equal to false is omitted.
     */
    private static Object suppressableValue(Inclusion.Settings propertySett) {
        if (propertySett == null)
            return Boolean.FALSE;

        Inclusion.Mode propertyMode = propertySett.mode;
        return ((propertyMode == Inclusion.Mode.ALWAYS) || (propertyMode == Inclusion.Mode.NON_NULL)
                || (propertyMode == Inclusion.Mode.USE_DEFAULTS) ? null
                : PropertyWriter2.MARKER_FOR_EMPTY);
    }

    public abstract ComputedPropertyWriter withSerializer();

    @Override
    public final void serializeField(JsonGenerator gen, SerializerProvider prov, Object bean) {
        Object value = getValueFrom(prov);
        // In field form a null value is still written, through nullSerializer when set, otherwise
        // through gen.c0().
        if (value == null) {
            Adapter2<Object> nullSer = nullSerializer;
            if (nullSer != null) {
                nullSer.serialize(gen, prov, null);
            } else {
                gen.c0();
            }
            return;
        }

        // Lookup order: the fixed serializer, then the per-class map, then resolution through the
        // provider.
        Adapter2<Object> ser = serializer;
        if (ser == null) {
            Class<?> cls = value.getClass();
            SerializerMap map = typeMap;
            ser = map.serializerFor(cls);
            if (ser == null) {
                ser = resolveSerializer(map, cls, prov);
            }
        }

        Object suppressableValue = this.suppressedValue;
        // The empty marker asks the serializer whether the value is empty. Any other suppressed
        // value is matched with equals. A match here writes the omitted form instead of the value.
        if (suppressableValue != null) {
            if (PropertyWriter2.MARKER_FOR_EMPTY == suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    writeOmitted(gen, prov);
                    return;
                }
            } else if (suppressableValue.equals(value)) {
                writeOmitted(gen, prov);
                return;
            }
        }
        // A value that is the bean itself triggers initSerializer before writing.
        if (value == bean) {
            initSerializer(prov, ser);
        }
        TypeInfoBuilder typeSer = this.typeInfo;
        if (typeSer == null) {
            ser.serialize(gen, prov, value);
        } else {
            ser.serializeWithType(value, gen, prov, typeSer);
        }
    }

    public abstract Object getValueFrom(SerializerProvider serializerProvider);

    @Override
    public final void serializeAsElement(JsonGenerator gen, SerializerProvider prov, Object bean) {
        Object value = getValueFrom(prov);
        SerializableString name = this.fieldName;
        // In element form a null value is dropped entirely unless nullSerializer is set.
        if (value == null) {
            if (nullSerializer != null) {
                gen.a0(name);
                nullSerializer.serialize(gen, prov, null);
            }
            return;
        }
        Adapter2<Object> ser = serializer;
        if (ser == null) {
            Class<?> cls = value.getClass();
            SerializerMap map = typeMap;
            ser = map.serializerFor(cls);
            if (ser == null) {
                ser = resolveSerializer(map, cls, prov);
            }
        }
        Object suppressableValue = this.suppressedValue;
        // Suppressed values return before the name is written, so no name is left without a value.
        if (suppressableValue != null) {
            if (PropertyWriter2.MARKER_FOR_EMPTY == suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    return;
                }
            } else if (suppressableValue.equals(value)) {
                return;
            }
        }
        if (value == bean) {
            initSerializer(prov, ser);
        }

        gen.a0(name);
        TypeInfoBuilder typeSer = this.typeInfo;
        if (typeSer == null) {
            ser.serialize(gen, prov, value);
        } else {
            ser.serializeWithType(value, gen, prov, typeSer);
        }
    }

}
