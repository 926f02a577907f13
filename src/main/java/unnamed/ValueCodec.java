package unnamed;

import java.io.IOException;

/**
 * Reads a value of type T from a PrimitiveReader and writes one to a PrimitiveWriter.
 */
public interface ValueCodec<T> {
    T decode(PrimitiveReader reader) throws IOException;

    void encode(PrimitiveWriter writer, T value) throws IOException;
}
