package unnamed;

import java.util.Map;

public final class HeaderProvider implements HeaderSource {
    public static final HeaderProvider INSTANCE = new HeaderProvider();

    @Override
    public final Map<String, String> getHeaders() {
        // Always returns null rather than an empty map.
        return null;
    }
}
