/*
 * Declares a source of typed primitive and string values, one value per call, each call able to
 * fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface PrimitiveReader {
    boolean readBoolean() throws IOException;

    byte readByte() throws IOException;

    char readChar() throws IOException;

    double readDouble() throws IOException;

    float readFloat() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    String readString() throws IOException;
}
