/*
 * Parses a buffered input stream into one envelope, may throw IOException.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Парсер потока данных
 */
public interface StreamParser {
    SentryEnvelope parse(BufferedInputStream s) throws IOException;
}
