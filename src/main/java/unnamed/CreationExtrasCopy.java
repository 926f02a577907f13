package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A CreationExtras whose map starts as a copy of another instance's entries; the no-argument form
 * copies from the empty instance.
 */
public final class CreationExtrasCopy
        extends CreationExtras {
    public CreationExtrasCopy() {
        this(CreationExtras.Empty.INSTANCE);
    }

    public CreationExtrasCopy(CreationExtras initialExtras) {
        this.map.putAll(initialExtras.map);
    }
}
