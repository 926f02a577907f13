/*
 * Reads size and visibility directly from SizedItem fields; any other object type fails with a
 * ClassCastException.
 */
package unnamed;

public final class ItemSizeAdapter implements ItemSizeSource.Callback {
    @Override
    public final int getSize(Object object) {
        return ((SizedItem)object).size;
    }

    @Override
    public final boolean isVisible(Object object) {
        return ((SizedItem)object).visible;
    }
}
