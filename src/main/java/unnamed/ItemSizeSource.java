package unnamed;

/**
 * Gives the size of items and whether they show.
 */
public final class ItemSizeSource {
    public interface Callback {
        int getSize(Object object);

        boolean isVisible(Object object);
    }
}
