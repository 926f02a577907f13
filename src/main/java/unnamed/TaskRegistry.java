package unnamed;

import java.util.HashMap;

/**
 * Holds task entries by key, and a generation number.
 */
public class TaskRegistry {
    public int generation;
    public final HashMap<Object, TaskEntry> entries = new HashMap<>();

    public void removeEntry(TaskEntry entry) {
        entries.remove(entry.key);
    }

    public static class TaskEntry {
        public Object key;
    }
}
