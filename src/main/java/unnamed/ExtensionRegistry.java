package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The names of the extensions in use, one registry for the process.
 */
public final class ExtensionRegistry {
    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    public final List<String> entries = new CopyOnWriteArrayList<>();

    public static ExtensionRegistry getInstance() {
        return INSTANCE;
    }
}
