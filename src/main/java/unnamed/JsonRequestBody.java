/*
 * Request body that serializes any object to JSON with a new Gson instance each time it is
 * written. writeTo sends the UTF-8 bytes to a stream, and the content type is always
 * application/json. toText runs writeTo into an in-memory buffer, so both give the same text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;
import java.nio.charset.StandardCharsets;

public final class JsonRequestBody implements ContentExporter {
    public final Object obj;

    public JsonRequestBody(Object obj) {
        // A null object is rejected here with an exception rather than later during serialization.
        Intrinsics.checkNotNullParameter(obj, "obj");
        this.obj = obj;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        String json = new com.google.gson.Gson().toJson(obj);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        out.write(bytes);
    }

    @Override
    public final String toText() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(bytes, "stream.toByteArray()");

        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public final String getContentType() {
        return "application/json";
    }
}
