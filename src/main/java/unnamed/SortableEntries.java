package unnamed;

/**
 * Entries sorted by their first value.
 */
public final class SortableEntries {
    public static class Entry {
        public int first;
    }
}
