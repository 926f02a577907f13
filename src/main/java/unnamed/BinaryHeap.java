/*
 * Keeps T elements in an array-backed binary min-heap, with the smallest element by compareTo at
 * slot 0. Each element learns its slot through setIndex whenever it moves, so a caller can later
 * pass that index to removeAt. It receives the owning heap through onItemSelected on insert, and
 * null with index -1 on removal. insert climbs with siftUp and removeAt sinks or climbs, both
 * moving elements only through swap.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unchecked")
public class BinaryHeap<T extends IndexedSelector & Comparable<? super T>> {
    /**
     * Allocated with capacity 4 on the first insert; slots at _size and beyond are null.
     */
    public T[] items;
    private volatile int _size = 0;

    public final boolean isEmpty() {
        return _size == 0;
    }

    public final void insert(T node) {
        node.onItemSelected(this);

        T[] nodes = items;
        if (nodes == null) {
            nodes = (T[]) new IndexedSelector[4];
            items = nodes;
        } else if (_size >= nodes.length) {
            // A full array doubles, so a fifth insert into a 4-slot array copies into 8 slots.
            nodes = Arrays.copyOf(nodes, _size * 2);
            Intrinsics.checkNotNullExpressionValue(nodes, "copyOf(this, newSize)");
            items = nodes;
        }

        nodes[_size] = node;
        node.setIndex(_size);
        // siftUp gets the old _size, the slot just filled, before the count is bumped.
        siftUp(_size++);
    }

    public final synchronized T poll() {
        IndexedSelector poll;
        if (_size > 0) {
            poll = removeAt(0);
        } else {
            poll = null;
        }
        return (T) poll;
    }

    public final void siftUp(int index) {
        while (index > 0) {
            T[] nodes = items;
            Intrinsics.checkNotNull(nodes);
            // Slots 3 and 4 both have parent 1; climbing stops once the parent compares no greater
            // than the child.
            int parent = (index - 1) / 2;
            IndexedSelector node = nodes[parent];
            Intrinsics.checkNotNull(node);
            if (((Comparable) node).compareTo(nodes[index]) <= 0) break;
            swap(index, parent);
            index = parent;
        }
    }

    public final T removeAt(int i) {
        T[] nodes = items;
        Intrinsics.checkNotNull(nodes);
        _size--;
        // The last element is moved into slot i, unless i was the last slot. It sinks if it is at
        // the root or no smaller than its parent at (i - 1) / 2, and otherwise climbs.
        if (i < _size) {
            swap(i, _size);
            int childIndex = (i - 1) / 2;
            if (i <= 0 || ((Comparable) nodes[i]).compareTo(nodes[childIndex]) >= 0) {
                while (true) {
                    int maxChild;
                    int leftChild = 2 * i + 1;
                    if (leftChild >= _size) {
                        break;
                    }
                    nodes = items;
                    Intrinsics.checkNotNull(nodes);
                    int rightChild = leftChild + 1;
                    // maxChild ends up as the smaller child, taking the left one on a tie or when
                    // there is no right child.
                    if (rightChild >= _size || ((Comparable) nodes[rightChild]).compareTo(nodes[leftChild]) >= 0) {
                        maxChild = leftChild;
                    } else {
                        maxChild = rightChild;
                    }

                    if (((Comparable) nodes[i]).compareTo(nodes[maxChild]) <= 0) {
                        break;
                    }
                    swap(i, maxChild);
                    i = maxChild;
                }
            } else {
                swap(i, childIndex);
                siftUp(childIndex);
            }
        }

        // After the swap, the removed element sits at slot _size.
        T item = items[_size];
        Intrinsics.checkNotNull(item);
        item.onItemSelected(null);
        item.setIndex(-1);
        items[_size] = null;
        return (T) item;
    }

    public final void swap(int firstIndex, int secondIndex) {
        T[] nodes = items;
        Intrinsics.checkNotNull(nodes);
        T first = nodes[secondIndex];
        Intrinsics.checkNotNull(first);
        T second = nodes[firstIndex];
        Intrinsics.checkNotNull(second);
        nodes[firstIndex] = first;
        nodes[secondIndex] = second;
        first.setIndex(firstIndex);
        second.setIndex(secondIndex);
    }
}
