/*
 * Bare state for an array-backed queue: a 16-slot array, a head position and an element count.
 */
package unnamed;

public final class ObjectQueue<T> {
	public Object[] elements = new Object[16];
	public int head;
	public int size;
}
