/*
 * Holds a fixed byte array and its content type, and exposes them through ContentExporter. writeTo
 * copies the bytes to a stream unchanged. toText builds a printable form for logs instead.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.nio.charset.StandardCharsets;
import kotlin.text.StringsKt;

// Clase generalizada para manejar cuerpos de petición en forma de byte[]
public final class ByteArrayRequestBody implements ContentExporter {
    public final byte[] content;
    public final String contentType;

    public ByteArrayRequestBody(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    /**
     * The whole array goes out in one write call; the stream is neither flushed nor closed here.
     */
    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(content);
    }

    @Override
    public String toText() {
        try {
            // The size check comes first, so a 5001-byte JSON body still gets the short message,
            // while exactly 5000 bytes is printed.
            if (content.length > 5000) {
                return "Request body too large to print.";
            } else if (!StringsKt.contains(contentType, "application/json", false)) {
                return "Binary data: " + Base64.getEncoder().encodeToString(content);
            } else {
                return new String(content, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "Error while printing request body: " + e.getMessage();
        }
    }

    @Override
    public String getContentType() {
        return contentType;
    }
}
