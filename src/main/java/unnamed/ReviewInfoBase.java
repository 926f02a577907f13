package unnamed;

import android.app.PendingIntent;

/**
 * The intent that opens an in-app review, and whether the review does nothing.
 */
public abstract class ReviewInfoBase {
    public abstract PendingIntent pendingIntent();

    public abstract boolean isNoOp();
}
