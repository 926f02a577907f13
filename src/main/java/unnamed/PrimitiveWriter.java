package unnamed;

import java.io.IOException;

/**
 * Writes one primitive or string value per call, the counterpart of PrimitiveReader; every write
 * may throw IOException.
 */
public interface PrimitiveWriter {
    void writeBoolean(boolean value) throws IOException;

    void writeByte(byte value) throws IOException;

    void writeChar(char value) throws IOException;

    void writeDouble(double value) throws IOException;

    void writeFloat(float value) throws IOException;

    void writeInt(int value) throws IOException;

    void writeLong(long value) throws IOException;

    void writeShort(short value) throws IOException;

    void writeString(String value) throws IOException;
}
