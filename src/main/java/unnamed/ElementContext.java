package unnamed;

/**
 * The context elements belong to.
 */
public final class ElementContext {
    public interface Element {
    }
}
