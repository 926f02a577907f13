/*
 * Holds one static raw HashMap shared by the whole process.
 */
package unnamed;

import java.util.HashMap;

public final class EntryRegistry {
    public static final HashMap entries = new HashMap<>();
}
