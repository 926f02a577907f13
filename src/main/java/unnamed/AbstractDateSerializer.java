/*
 * Serializes date-like values either as epoch milliseconds or as formatted strings, and builds
 * per-property variants from the @JsonFormat settings found for a property. createContextual reads
 * those settings and asks the subclass, through withFormat, for a copy fixed to timestamps or to a
 * given DateFormat. shouldWriteAsTimestamp and serializeDate then act on that copy's useTimestamp
 * and dateFormat. When a format is held, each write formats with a clone parked in pendingFormat,
 * so serializeDate only clones the shared dateFormat and never formats with it.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.util.StdDateFormat;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractDateSerializer<T> extends StringValueSerializer
    implements ContextualSerializer
{
    /**
     * Null means no fixed choice, so shouldWriteAsTimestamp falls back to dateFormat and then to
     * the provider's WRITE_DATES_AS_TIMESTAMPS setting; TRUE or FALSE overrides both.
     */
    public final Boolean useTimestamp;

    /**
     * Null means the provider decides how the date is written; when set, serializeDate writes a
     * string formatted with a clone of it.
     */
    public final DateFormat dateFormat;

    // Holds one reusable clone of dateFormat, since DateFormat is not thread-safe
    public final AtomicReference<DateFormat> pendingFormat;

    public AbstractDateSerializer(Class<T> rawTypes, Boolean useTimestamp, DateFormat customFormat) {
        super(0, rawTypes);
        this.useTimestamp = useTimestamp;
        dateFormat = customFormat;
        // The reference exists only alongside a format, so it is null exactly when dateFormat is
        // null, and serializeDate reads it only on the formatted branch.
        pendingFormat = (customFormat == null) ? null : new AtomicReference<>();
    }

    /**
     * Subclasses return a new serializer of their own type with these settings; createContextual
     * passes (TRUE, null) for numeric shapes and (FALSE, format) when it builds a string format.
     */
    public abstract AbstractDateSerializer<T> withFormat(Boolean timestamp, DateFormat customFormat);

    @Override
    public final JsonSerializer<?> createContextual(SerializerProvider serializers,
            BeanProperty property) throws JsonMappingException
    {
        Class<?> handledType = handledType();

        // A null result means no format settings apply to this property, so the serializer is used
        // unchanged.
        JsonFormat.Value formatInfo = TypedSerializerBase.findFormat(property, serializers, handledType);
        if (formatInfo == null) {
            return this;
        }
        JsonFormat.Shape shape = formatInfo.getShape();
        // A numeric shape wins over any pattern, locale or zone given with it.
        if (shape.isNumeric()) {
            return withFormat(Boolean.TRUE, null);
        }
        String pattern = formatInfo.getPattern();
        // An empty pattern string counts as no pattern, so it falls through to the locale and zone
        // checks.
        final boolean hasPattern = (pattern != null && pattern.length() > 0);
        final Locale loc = formatInfo.getLocale();
        SerializationConfig config = serializers.getConfig();

        if (hasPattern) {
            // The pattern path always builds a fresh SimpleDateFormat. The zone comes from the
            // annotation, then the configured zone (UTC by default).
            Locale l = (loc == null) ? config.getLocale() : loc;
            SimpleDateFormat rval = new SimpleDateFormat(pattern, l);
            TimeZone tz;
            if (formatInfo.hasTimeZone()) {
                tz = formatInfo.getTimeZone();
            } else {
                tz = config.getTimeZone();
            }
            rval.setTimeZone(tz);
            return withFormat(Boolean.FALSE, rval);
        }

        final boolean hasLocale = (loc != null);
        final boolean customZone = formatInfo.hasTimeZone();
        final boolean asString = (shape == JsonFormat.Shape.STRING);
        // If none of the three is set, for instance a shape other than STRING with no locale and
        // no zone, nothing needs rebuilding and the serializer is returned unchanged at the end.
        if (hasLocale || customZone || asString) {
            DateFormat df0 = config.getDateFormat();
            // Only a SimpleDateFormat or a StdDateFormat can take a new locale or zone.
            // Any other configured format is reported as a bad definition.
            if (!(df0 instanceof StdDateFormat)) {
                if (!(df0 instanceof SimpleDateFormat)) {
                    String msg = String.format("Configured `DateFormat` (%s) not a `SimpleDateFormat`; cannot configure `Locale` or `TimeZone`",
                            df0.getClass().getName());
                    // reportBadDefinition always throws
                    serializers.reportBadDefinition(serializers.constructType(handledType), msg);
                    throw null;
                }
                SimpleDateFormat df = (SimpleDateFormat) df0;
                // A SimpleDateFormat's locale cannot be changed after construction, so a new one
                // is built from the same pattern; otherwise a clone is taken so that setting the
                // zone below leaves the configured format untouched.
                if (hasLocale) {
                    String newPattern = df.toPattern();
                    df = new SimpleDateFormat(newPattern, loc);
                } else {
                    df = (SimpleDateFormat) df.clone();
                }
                TimeZone newTz = formatInfo.getTimeZone();
                // The zone is set only when one is given and it differs from the format's current
                // zone.
                boolean changeTz = (newTz != null) && !newTz.equals(df.getTimeZone());
                if (changeTz) {
                    df.setTimeZone(newTz);
                }
                return withFormat(Boolean.FALSE, df);
            }
            StdDateFormat cdf = (StdDateFormat) df0;

            // StdDateFormat is replaced rather than changed, which leaves the configured
            // instance as it was.
            if (hasLocale) {
                cdf = cdf.withLocale(loc);
            }

            if (formatInfo.hasTimeZone()) {
                cdf = cdf.withTimeZone(formatInfo.getTimeZone());
            }
            return withFormat(Boolean.FALSE, cdf);
        }

        return this;
    }

    @Override
    public final boolean isEmpty(SerializerProvider prov, Object value) {
        // A date value is never treated as empty, so empty-value inclusion rules do not drop it.
        return false;
    }

    /**
     * Precedence is the fixed useTimestamp flag, then the presence of dateFormat (meaning a
     * string), then the provider feature; a null provider is an error only when both earlier
     * checks leave the choice open.
     */
    public final boolean shouldWriteAsTimestamp(SerializerProvider provider)
    {

        if (useTimestamp != null) {
            return useTimestamp;
        }

        if (dateFormat == null) {
            if (provider != null) {
                return provider.isEnabled(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
            }

            throw new IllegalArgumentException("Null SerializerProvider passed for "+handledType().getName());
        }

        return false;
    }

    /**
     * With no dateFormat, only the provider feature decides between a number and the provider's
     * default date text, so provider must be non-null on that branch.
     */
    public final void serializeDate(Date date, JsonGenerator g, SerializerProvider provider) throws IOException
    {
        if (dateFormat == null) {
            if (provider.isEnabled(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)) {
                // Writes epoch milliseconds, for example 0 for 1970-01-01T00:00:00Z.
                g.writeNumber(date.getTime());
            } else {
                provider.defaultSerializeDateValue(date, g);
            }
        } else {
            AtomicReference<DateFormat> ref = pendingFormat;
            // Take the cached clone, or make a new one if another thread holds it
            DateFormat df = ref.getAndSet(null);
            if (df == null) {
                df = (DateFormat) dateFormat.clone();
            }
            g.writeString(df.format(date));
            // Hand the clone back unless another thread already did
            while (!ref.compareAndSet(null, df) && ref.get() == null) { }
        }
    }
}
