package unnamed;

/**
 * Provider of item layout.
 */
public interface ItemLayoutProvider {

    /**
     * @return items count.
     */
    int getItemCount();

    /**
     * Calculates item scale.
     *
     * @param i             zero-based item index.
     * @param selectedIndex selected item index.
     * @return item scale.
     */
    float getItemScale(int i, int selectedIndex);

    /**
     * @param i zero-based item index.
     * @return left pixel coordinate of the item.
     */
    int getItemLeft(int i);

    /**
     * @param i zero-based item index.
     * @return top pixel coordinate of the item.
     */
    int getItemTop(int i);

    /**
     * @param i zero-based item index.
     * @return item width in pixels.
     */
    int getItemWidth(int i);

    /**
     * @param i zero-based item index.
     * @return item height in pixels.
     */
    int getItemHeight(int i);

    /**
     * @param i zero-based item index.
     * @return item depth.
     */
    int getItemDepth(int i);

    /**
     * @return currently selected item or null.
     */
    Integer getSelectedItem();
}
