package unnamed;

/**
 * Resolves executors by name and prior index, with fallback and default.
 */
public interface ValueProvider2 {
    BaseExecutor resolve(String name, Integer prevIndex);

    BaseExecutor getFallback();

    BaseExecutor getDefault();
}
