package unnamed;

public final class JsonBodyReader<T> implements BodyReader<T> {
    public final Class<T> clazz;

    public JsonBodyReader(Class<T> input) {
        clazz = input;
    }

    @Override
    public T read(HttpNetworkResponse httpNetworkResponse) {

        // An empty body is decoded as the empty JSON object "{}", not as an empty string.
        String raw = "{}";

        if (httpNetworkResponse.data.length != 0) {
            raw = new String(httpNetworkResponse.data, Charsets2.DEFAULT);
        }

        return (T) JsonCodec.decode(clazz, raw);
    }
}
