package unnamed;

/**
 * A pool that ObjectPool2 holds two of; nothing is taken from or put in it yet.
 */
public final class Bucket<T> {
}
