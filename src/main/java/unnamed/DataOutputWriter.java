/*
 * Adapts a java.io DataOutput to the PrimitiveWriter interface, passing each typed write on to the
 * matching DataOutput call. Values land in big-endian binary form in the wrapped stream.
 */
package unnamed;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class DataOutputWriter implements PrimitiveWriter {

    public final DataOutput out;

    public DataOutputWriter(DataOutputStream out) {
        this.out = out;
    }

    @Override
    public final void writeDouble(double value) throws IOException {
        out.writeDouble(value);
    }

    @Override
    public final void writeShort(short value) throws IOException {
        out.writeShort(value);
    }

    @Override
    public final void writeByte(byte value) throws IOException {
        out.writeByte(value);
    }

    @Override
    public final void writeBoolean(boolean value) throws IOException {
        // Writes 0 or 1 as one byte, which DataInput.readBoolean reads back as false or true.
        out.writeByte(value ? 1 : 0);
    }

    @Override
    public final void writeFloat(float value) throws IOException {
        out.writeFloat(value);
    }

    @Override
    public final void writeChar(char value) throws IOException {
        out.writeChar(value);
    }

    @Override
    public final void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    @Override
    public final void writeLong(long value) throws IOException {
        out.writeLong(value);
    }

    @Override
    public final void writeString(String value) throws IOException {
        Intrinsics.checkNotNullParameter(value, "value");
        // Null is rejected first. writeUTF then writes a 16-bit byte count before the modified
        // UTF-8 bytes, and throws UTFDataFormatException when the encoded form exceeds 65535
        // bytes.
        out.writeUTF(value);
    }
}
