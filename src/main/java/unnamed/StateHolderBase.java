package unnamed;

import android.content.res.Resources;

/**
 * Resources with no assets, metrics or configuration of their own.
 */
public abstract class StateHolderBase extends Resources {
    protected StateHolderBase() {
        super(null, null, null);
    }
}
