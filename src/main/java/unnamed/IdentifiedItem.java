/*
 * Base for list items identified by an id string and an integer type, with equality and hashing
 * built from just those two fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class IdentifiedItem {
    private final String id;
    private final int itemType;

    /**
     * Defaults to equals, which compares only id and type, so a subclass gets a real content
     * comparison only by overriding this or equals.
     */
    public boolean areContentsTheSame(IdentifiedItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this, other);
    }

    public IdentifiedItem(String id, int i) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.itemType = i;
    }

    public final String getId() {
        return this.id;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public int getChangePayloadMask(IdentifiedItem oldItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        return 65535;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdentifiedItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.id, ((IdentifiedItem) other).id) && this.itemType == ((IdentifiedItem) other).itemType;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id and type; for id "a" (hash 97) and type 2 this gives
        // 97*31+2 = 3009.
        return (this.id.hashCode() * 31) + this.itemType;
    }
}
