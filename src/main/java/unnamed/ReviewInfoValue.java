/*
 * Immutable ReviewInfoBase that holds a required PendingIntent and a no-op flag. Equality is by
 * value against any ReviewInfoBase, through its accessors.
 */
package unnamed;

import android.app.PendingIntent;

public final class ReviewInfoValue extends ReviewInfoBase {
    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public ReviewInfoValue(PendingIntent pendingIntent, boolean isNoOp) {
        // Rejecting null here lets equals, hashCode and toString use the intent without null
        // checks.
        if (pendingIntent == null) {
            throw new NullPointerException("Null pendingIntent");
        }
        this.pendingIntent = pendingIntent;
        this.isNoOp = isNoOp;
    }

    @Override
    public final PendingIntent pendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public final boolean isNoOp() {
        return this.isNoOp;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Compares through the accessors, so any ReviewInfoBase with an equal intent and the same
        // flag counts as equal.
        if (other instanceof ReviewInfoBase) {
            ReviewInfoBase otherInfo = (ReviewInfoBase) other;
            return this.pendingIntent.equals(otherInfo.pendingIntent()) && this.isNoOp == otherInfo.isNoOp();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the intent's hash with 1000003, multiplies by 1000003, then XORs in 1231 for true
        // or 1237 for false, the same values Boolean.hashCode gives.
        return ((this.pendingIntent.hashCode() ^ 1000003) * 1000003) ^ (true != this.isNoOp ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        String pendingIntent = this.pendingIntent.toString();
        boolean noOp = this.isNoOp;
        return "ReviewInfo{pendingIntent=" + pendingIntent + ", isNoOp=" + noOp + "}";
    }
}
