/*
 * Bounded lock-free ring of object slots whose head, tail and two flags live in one long, so
 * producers and consumers advance by compare-and-set on that single word. offer claims a tail
 * index first and writes the slot afterwards, while poll reads the head slot and then advances the
 * head. Once a queue is frozen, expand builds a successor with double capacity, copying live items
 * and leaving placeholders in slots whose offer has claimed an index but not yet written it. Late
 * offers and a single consumer then follow the _next chain, and close sets a flag that makes later
 * offers fail.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ConcurrentRingQueue<E> {
    /**
     * Returned by poll instead of an item when the queue is frozen, telling the caller to continue
     * on the successor obtained from expand.
     */
    public static final Sentinel removeFrozenMarker = new Sentinel("REMOVE_FROZEN");
    public static final AtomicReferenceFieldUpdater nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ConcurrentRingQueue.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater stateUpdater =
            AtomicLongFieldUpdater.newUpdater(ConcurrentRingQueue.class, "_state");
    public final int capacity;
    /**
     * When true, poll assumes it is the only caller: it returns null instead of spinning on an
     * unwritten slot, and a lost head race moves on to the frozen-aware commit loop.
     */
    public final boolean singleConsumer;
    /**
     * The slot of an absolute index i is i & mask; with capacity 16, index 37 lands in slot 5.
     */
    public final int mask;
    private volatile Object _next;
    /**
     * Bits 0-29 hold the head index, bits 30-59 the tail index, bit 60 the frozen flag and bit 61
     * the closed flag; indexes keep growing and wrap at 2^30, not at capacity.
     */
    private volatile long _state;
    public final AtomicReferenceArray array;

    public ConcurrentRingQueue(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        mask = capacity - 1;
        _next = null;
        _state = 0L;
        array = new AtomicReferenceArray<>(capacity);
        // Indexes are 30 bits wide, so the mask has to fit in them.
        if (mask > 0x3fffffff) {
            throw new IllegalStateException("Check failed.");
        }
        // capacity must be a power of two
        if ((capacity & mask) != 0) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Returns 0 when the value is stored, 1 when the queue is full or frozen, and 2 when it is
     * closed.
     */
    public final int offer(E value) {
        while (true) {
            long oldState = _state;
            if ((0x3000000000000000L & oldState) != 0L) {
                return ((0x2000000000000000L & oldState) != 0L) ? 2 : 1;
            }
            int oldHead = (int) ((oldState & 0x3fffffff) >> 0);
            int oldTail = (int) ((oldState & 0xfffffffc0000000L) >> 30);
            int newTail1 = oldTail + 2;
            // The queue counts as full when the tail two steps ahead lands on the head slot, so it
            // holds at most capacity - 2 items; with capacity 8, head 0 and tail 6, (6 + 2) & 7 =
            // 0 matches.
            if ((newTail1 & mask) == (oldHead & mask)) {
                return 1;
            }
            // A non-null slot at the tail means a consumer has moved the head past it but has not
            // cleared it yet.
            if (!singleConsumer && array.get(oldTail & mask) != null) {
                // only large queues that are at most half full wait for the slot to be freed
                if (capacity >= 1024 && ((oldTail - oldHead) & 0x3fffffff) <= capacity >> 1) {
                    continue;
                }
                return 1;
            }
            int newTail2 = oldTail + 1 & 0x3fffffff;
            // Only the tail bits change while head and flags are kept; a lost race rereads the
            // state.
            if (!stateUpdater.compareAndSet(this, oldState, oldState & 0xf00000003fffffffL | (long) newTail2 << 30)) {
                continue;
            }

            // The slot is written after the index is claimed, so a consumer can briefly see null
            // here.
            array.set(oldTail & mask, value);
            ConcurrentRingQueue cur = this;
            // the queue was frozen meanwhile: put the value into the placeholders of the successor queues
            while ((cur._state & 0x1000000000000000L) != 0L) {
                cur = cur.expand();
                AtomicReferenceArray newArray = cur.array;
                int newIndex = cur.mask & oldTail;
                Object slot = newArray.get(newIndex);
                // A placeholder carrying this offer's own index means the copy was made before the
                // write; any other content means the value was already copied, so the walk stops.
                if (slot instanceof Placeholder && ((Placeholder) slot).index == oldTail) {
                    newArray.set(newIndex, value);
                } else {
                    cur = null;
                }
                if (cur == null) {
                    break;
                }
            }
            return 0;
        }
    }

    /**
     * Returns true when the queue is already closed or becomes closed, and false when it is
     * already frozen.
     */
    public final boolean close() {
        long oldState;
        do {
            oldState = _state;
            if ((oldState & 0x2000000000000000L) != 0L) {
                return true;
            }
            if ((0x1000000000000000L & oldState) != 0L) {
                return false;
            }
        } while (!stateUpdater.compareAndSet(this, oldState, oldState | 0x2000000000000000L));
        return true;
    }

    public final int size() {
        long oldState = _state;
        int tail;
        int head;
        tail = (int) ((oldState & 0xfffffffc0000000L) >> 30);
        int head1 = (int) ((oldState & 0x3fffffff) >> 0);
        // Masking to 30 bits handles wrap-around: head 0x3ffffffe and tail 1 give a size of 3.
        head = (tail - head1) & 0x3fffffff;
        return head;
    }

    public final boolean isEmpty() {
        long oldState = _state;
        int oldHead = (int) ((oldState & 0x3fffffff) >> 0);
        int oldTail = (int) ((oldState & 0xfffffffc0000000L) >> 30);
        boolean b = oldHead == oldTail;
        return b;
    }

    /**
     * Freezes the queue, which is idempotent, then returns the successor, building it on first
     * need; concurrent callers may each build one, but only the first one stored in _next is
     * returned to all of them.
     */
    public final ConcurrentRingQueue<E> expand() {
        while (true) {
            long oldState = _state;
            if ((0x1000000000000000L & oldState) == 0L) {
                long frozenState = 0x1000000000000000L | oldState;
                if (!stateUpdater.compareAndSet(this, oldState, frozenState)) {
                    continue;
                }
                oldState = frozenState;
            }
            while (true) {
                ConcurrentRingQueue<E> newQueue = (ConcurrentRingQueue<E>) _next;
                if (newQueue != null) {
                    return newQueue;
                }

                ConcurrentRingQueue<E> newQueue2 = new ConcurrentRingQueue<>(capacity * 2, singleConsumer);

                int oldHead = (int) ((oldState & 0x3fffffff) >> 0);
                int oldTail = (int) ((oldState & 0xfffffffc0000000L) >> 30);

                // copy the items; empty slots get placeholders for offers still in progress
                while (true) {
                    // Copies slots from head to tail, placing each at its absolute index's slot in
                    // the new array, so indexes keep their meaning across queues.
                    int i = mask;
                    int j = i & oldHead;
                    if (j == (i & oldTail)) {
                        break;
                    }
                    Object item = array.get(j);
                    if (item == null) {
                        // Records the absolute index so the offer that claimed it can find the
                        // slot and fill it.
                        item = new Placeholder(oldHead);
                    }
                    newQueue2.array.set(newQueue2.mask & oldHead, item);
                    oldHead++;
                }
                // Head, tail and the closed bit carry over; only the frozen bit is cleared.
                newQueue2._state = oldState & 0xefffffffffffffffL;
                // Retries a failed compare-and-set only while _next is still unset; the outer loop
                // then returns whichever successor won.
                while (!nextUpdater.compareAndSet(this, null, newQueue2) && nextUpdater.get(this) == null) {}
            }
        }
    }

    /**
     * Returns an item; null when the queue is empty or the head slot is not yet written; or
     * removeFrozenMarker when the queue is frozen.
     */
    public final Object poll() {
        long newHeadBits;
        Object value;
        while (true) {
            long oldState = _state;
            if ((0x1000000000000000L & oldState) != 0L) {
                return removeFrozenMarker;
            }
            int oldHead = (int) ((oldState & 0x3fffffff) >> 0);
            int i = oldHead & mask;
            if ((((int) ((0xfffffffc0000000L & oldState) >> 30)) & mask) == i) {
                return null;
            }
            value = array.get(i);
            // A producer has claimed this index but not written it yet: multiple consumers spin,
            // while a single consumer gives up.
            if (value == null) {
                if (singleConsumer) {
                    return null;
                }
                continue;
            }
            // This slot is still waiting for its offer to fill it.
            if (value instanceof Placeholder) {
                return null;
            }
            newHeadBits = (long) (oldHead + 1 & 0x3fffffff) << 0;
            // The slot is cleared only after the head moves, and that clearing is what offer's
            // non-null tail check waits on.
            if (stateUpdater.compareAndSet(this, oldState, oldState & ~0x3fffffffL | newHeadBits)) {
                array.set(mask & oldHead, null);
                return value;
            }
            if (singleConsumer) {
                break;
            }
        }

        // single consumer: commit the new head, following the successor queues while frozen
        ConcurrentRingQueue old = this;
        while (true) {
            long oldState = old._state;
            int oldHead = (int) ((oldState & 0x3fffffff) >> 0);
            // If the state changed because this queue froze, the same head advance is committed on
            // the successor, whose copy keeps the same indexes.
            if ((0x1000000000000000L & oldState) != 0L) {
                old = old.expand();
            } else {
                if (!stateUpdater.compareAndSet(old, oldState, oldState & ~0x3fffffffL | newHeadBits)) {
                    continue;
                }
                old.array.set(old.mask & oldHead, null);
                old = null;
            }
            if (old == null) {
                return value;
            }
        }
    }

    public static final class Placeholder {
        /**
         * Absolute tail index of the offer whose value was missing when the copy was made.
         */
        public final int index;

        public Placeholder(final int idx) {
            this.index = idx;
        }
    }
}
