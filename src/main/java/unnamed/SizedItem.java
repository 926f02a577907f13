package unnamed;

/**
 * An item with a size that may show or not.
 */
public class SizedItem {
    public int size;
    public boolean visible;
}
