package unnamed;

/**
 * A subscription or resource that its holder releases with dispose.
 */
public interface Disposable {
    void dispose();
}
