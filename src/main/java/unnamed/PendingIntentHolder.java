/*
 * Parcelable holder of an IntentSender, an Intent, a request code and flags, so the four values
 * can travel through a Parcel and be rebuilt on the other side.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class PendingIntentHolder implements Parcelable {

    public final IntentSender sender;
    public final Intent intent;
    public final int requestCode;
    public final int flags;

    public PendingIntentHolder(IntentSender sender, Intent intent, int requestCode, int flags) {
        this.sender = sender;
        this.intent = intent;
        this.requestCode = requestCode;
        this.flags = flags;
    }

    public PendingIntentHolder(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; changing one order without
        // the other scrambles the fields that follow.
        sender = in.readParcelable(IntentSender.class.getClassLoader());
        intent = in.readParcelable(Intent.class.getClassLoader());
        requestCode = in.readInt();
        flags = in.readInt();
    }

    public static final Creator<PendingIntentHolder> CREATOR = new Creator<PendingIntentHolder>() {
        @Override
        public PendingIntentHolder createFromParcel(Parcel in) {
            return new PendingIntentHolder(in);
        }

        @Override
        public PendingIntentHolder[] newArray(int size) {
            return new PendingIntentHolder[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags parameter here is the parcel write flags, which are separate from this.flags,
        // written last.
        dest.writeParcelable(sender, flags);
        dest.writeParcelable(intent, flags);
        dest.writeInt(requestCode);
        dest.writeInt(this.flags);
    }
}
