/*
 * Decodes an HTTP response body as UTF-8 JSON into the given class with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public final class JsonBodyReader<T> implements BodyReader<T> {
    public final Class<T> clazz;

    public JsonBodyReader(Class<T> input) {
        clazz = input;
    }

    @Override
    public T read(HttpNetworkResponse httpNetworkResponse) {

        String raw = "{}";

        // An empty body is parsed as "{}", giving an object with default field values instead of
        // null.
        if (httpNetworkResponse.data.length != 0) {
            raw = new String(httpNetworkResponse.data, StandardCharsets.UTF_8);
        }

        return new Gson().fromJson(raw, clazz);
    }
}
