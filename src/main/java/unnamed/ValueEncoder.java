/*
 * Encodes a value of type V into an EncodeContext, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueEncoder<V> {
    void encode(EncodeContext encodeContext, V v) throws IOException;
}
