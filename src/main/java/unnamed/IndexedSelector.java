/*
 * Callback contract for setting a selection index and receiving a selected heap.
 */
package unnamed;

public interface IndexedSelector {
    void setIndex(int index);
    void onItemSelected(BinaryHeap<?> heap);
}
