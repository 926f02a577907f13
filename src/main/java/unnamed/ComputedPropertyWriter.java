/*
 * Serializes a Jackson bean property whose value is not read from the bean but computed by a
 * subclass through getValueFrom, given only the serializer provider. The constructor turns the
 * property's JsonInclude settings into the suppress-null flag and suppressible value handed to
 * BeanPropertyWriter. Both serialize methods then share one flow: fetch the value, handle null,
 * pick a serializer, apply suppression, check for self-reference, and write with or without a type
 * serializer.
 */
package unnamed;

import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.PropertySerializerMap;
import com.fasterxml.jackson.databind.util.Annotations;

import com.fasterxml.jackson.core.JsonGenerator;

public abstract class ComputedPropertyWriter extends BeanPropertyWriter {
    private static final long serialVersionUID = 1;

    public ComputedPropertyWriter() {
        super();
    }

    public ComputedPropertyWriter(BeanPropertyDefinition propDef, Annotations contextAnnotations, JavaType declaredType,
                                  JsonInclude.Value inclusion) {
        // The definition's primary member serves as the accessor. The three nulls leave the value
        // serializer, type serializer and serialization type unset, so until a serializer is
        // assigned one is looked up per runtime class at write time. The last null sets no views.
        super(propDef, propDef.getPrimaryMember(), contextAnnotations,
                declaredType,
                null, null, null,
                suppressNulls(inclusion),
                suppressableValue(inclusion), null);
    }

    /**
     * Suppresses nulls for every inclusion mode except ALWAYS and USE_DEFAULTS, so NON_NULL or
     * NON_EMPTY give true, and missing settings give false.
     */
    private static boolean suppressNulls(JsonInclude.Value propertySett) {
        if (propertySett == null)
            return false;
        JsonInclude.Include propertyMode = propertySett.getValueInclusion();
        return (propertyMode != JsonInclude.Include.ALWAYS) && (propertyMode != JsonInclude.Include.USE_DEFAULTS);
    }

    /**
     * Maps NON_NULL, ALWAYS and USE_DEFAULTS to null, which means no value check. Every other
     * mode, such as NON_EMPTY, maps to MARKER_FOR_EMPTY, which the serialize methods treat as a
     * call to the serializer's isEmpty. Missing settings give Boolean.FALSE, which is then
     * compared with equals.
     */
    private static Object suppressableValue(JsonInclude.Value propertySett) {
        if (propertySett == null)
            return Boolean.FALSE;

        JsonInclude.Include propertyMode = propertySett.getValueInclusion();
        return ((propertyMode == JsonInclude.Include.ALWAYS) || (propertyMode == JsonInclude.Include.NON_NULL)
                || (propertyMode == JsonInclude.Include.USE_DEFAULTS) ? null
                : BeanPropertyWriter.MARKER_FOR_EMPTY);
    }

    public abstract ComputedPropertyWriter withSerializer();

    @Override
    public final void serializeAsElement(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
        Object value = getValueFrom(prov);
        // In element form a null value is still written, through _nullSerializer when set, otherwise
        // through gen.writeNull().
        if (value == null) {
            JsonSerializer<Object> nullSer = _nullSerializer;
            if (nullSer != null) {
                nullSer.serialize(null, gen, prov);
            } else {
                gen.writeNull();
            }
            return;
        }

        // With no fixed serializer, one is chosen by the value's runtime class from the dynamic
        // map. A miss is resolved through _findAndAddDynamic, which caches the result for later
        // values of that class.
        JsonSerializer<Object> ser = _serializer;
        if (ser == null) {
            Class<?> cls = value.getClass();
            PropertySerializerMap map = _dynamicSerializers;
            ser = map.serializerFor(cls);
            if (ser == null) {
                ser = _findAndAddDynamic(map, cls, prov);
            }
        }

        // Suppressed values still write a placeholder here, so an array keeps one slot per
        // property.
        Object suppressableValue = this._suppressableValue;
        if (suppressableValue != null) {
            if (BeanPropertyWriter.MARKER_FOR_EMPTY == suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    serializeAsPlaceholder(bean, gen, prov);
                    return;
                }
            } else if (suppressableValue.equals(value)) {
                serializeAsPlaceholder(bean, gen, prov);
                return;
            }
        }
        // A value that is the bean itself goes through _handleSelfReference before writing.
        if (value == bean) {
            // When _handleSelfReference returns true it has already dealt with the value, and
            // nothing more is written.
            if (_handleSelfReference(bean, gen, prov, ser)) {
                return;
            }
        }
        TypeSerializer typeSer = this._typeSerializer;
        if (typeSer == null) {
            ser.serialize(value, gen, prov);
        } else {
            ser.serializeWithType(value, gen, prov, typeSer);
        }
    }

    /**
     * Computes the property value from the provider alone; the bean passed to the serialize
     * methods is used only for the self-reference check and placeholders.
     */
    public abstract Object getValueFrom(SerializerProvider serializerProvider);

    @Override
    public final void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
        Object value = getValueFrom(prov);
        SerializableString name = this._name;
        // In field form a null value is dropped entirely unless _nullSerializer is set.
        if (value == null) {
            if (_nullSerializer != null) {
                gen.writeFieldName(name);
                _nullSerializer.serialize(null, gen, prov);
            }
            return;
        }
        JsonSerializer<Object> ser = _serializer;
        if (ser == null) {
            Class<?> cls = value.getClass();
            PropertySerializerMap map = _dynamicSerializers;
            ser = map.serializerFor(cls);
            if (ser == null) {
                ser = _findAndAddDynamic(map, cls, prov);
            }
        }
        // Here suppression drops the whole property, name included, because the field name is
        // written only after every skip check.
        Object suppressableValue = this._suppressableValue;
        if (suppressableValue != null) {
            if (BeanPropertyWriter.MARKER_FOR_EMPTY == suppressableValue) {
                if (ser.isEmpty(prov, value)) {
                    return;
                }
            } else if (suppressableValue.equals(value)) {
                return;
            }
        }
        if (value == bean) {
            if (_handleSelfReference(bean, gen, prov, ser)) {
                return;
            }
        }

        gen.writeFieldName(name);
        TypeSerializer typeSer = this._typeSerializer;
        if (typeSer == null) {
            ser.serialize(value, gen, prov);
        } else {
            ser.serializeWithType(value, gen, prov, typeSer);
        }
    }

}
