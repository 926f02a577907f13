package unnamed;

/**
 * A queue that only grows, kept in segments of four items; slot 4 of each segment links to the
 * next one. Readers walk it from head.
 */
public final class LinkedArrayQueue<T> {
    public final Object[] head = new Object[5];
    public Object[] tail = head;
    public int offset;

    public void add(T value) {
        if (offset == 4) {
            Object[] next = new Object[5];
            tail[4] = next;
            tail = next;
            offset = 0;
        }
        tail[offset++] = value;
    }
}
