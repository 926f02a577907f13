/*
 * Codec for one untyped value limited to boolean, byte, short, int, long, float, double, char,
 * String and null. Each value is written as a ValueType tag followed by its payload; decode reads
 * the tag back as an int, maps it to a ValueType by position, then reads the matching payload.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectCodec implements ValueCodec<Object> {
    /**
     * Holds no state, so this one instance can be shared.
     */
    public static final ObjectCodec INSTANCE = new ObjectCodec();

    @Override
    public final Object decode(PrimitiveReader decoder) throws IOException {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The int indexes ValueType.values(), so a negative or too large number throws
        // ArrayIndexOutOfBoundsException, and reordering the enum changes what stored tags mean.
        switch (ValueType.values()[decoder.readInt()]) {
            case TYPE_BOOLEAN: {
                return decoder.readBoolean();
            }
            case TYPE_BYTE: {
                return decoder.readByte();
            }
            case TYPE_SHORT: {
                return decoder.readShort();
            }
            case TYPE_INT: {
                return decoder.readInt();
            }
            case TYPE_LONG: {
                return decoder.readLong();
            }
            case TYPE_FLOAT: {
                return decoder.readFloat();
            }
            case TYPE_DOUBLE: {
                return decoder.readDouble();
            }
            case TYPE_CHAR: {
                return decoder.readChar();
            }
            case TYPE_STRING: {
                return decoder.readString();
            }
            // Null carries no payload: only the tag was read.
            case TYPE_NULL: {
                return null;
            }
            // Any other ValueType constant is rejected.
            default: {
                throw new WrappedRuntimeException();
            }
        }
    }

    @Override
    public final void encode(PrimitiveWriter encoder, Object value) throws IOException {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Each branch writes the tag first and the payload second; decode relies on this order.
        if (value instanceof Boolean) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_BOOLEAN);
            encoder.writeBoolean((Boolean) value);
            return;
        }
        if (value instanceof Byte) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_BYTE);
            // Boxed numbers are unboxed through Number before writing.
            encoder.writeByte(((Number) value).byteValue());
            return;
        }
        if (value instanceof Short) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_SHORT);
            encoder.writeShort(((Number) value).shortValue());
            return;
        }
        if (value instanceof Integer) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_INT);
            encoder.writeInt(((Number) value).intValue());
            return;
        }
        if (value instanceof Long) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_LONG);
            encoder.writeLong(((Number) value).longValue());
            return;
        }
        if (value instanceof Float) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_FLOAT);
            encoder.writeFloat(((Number) value).floatValue());
            return;
        }
        if (value instanceof Double) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_DOUBLE);
            encoder.writeDouble(((Number) value).doubleValue());
            return;
        }
        if (value instanceof Character) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_CHAR);
            encoder.writeChar((Character) value);
            return;
        }
        if (value instanceof String) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_STRING);
            encoder.writeString((String) value);
            return;
        }
        // Checked last because instanceof is false for null. Null writes the tag alone, and any
        // other class, for example a List or a BigDecimal, throws EncodingException.
        if (value == null) {
            CoroutineSerializers.encodeEnum(encoder, ValueType.TYPE_NULL);
        } else {
            throw new EncodingException("Unsupported value type: " + value.getClass());
        }
    }
}
