package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Parcelable record of nine fields that writes itself in the Play services SafeParcel format;
 * CREATOR rebuilds instances from a parcel.
 */
public final class SafeRecord
        extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeRecord> CREATOR = new SafeRecordCreator();
    public final int type;
    public final int subtype;
    public final int flags;
    public final long startTime;
    public final long endTime;
    public final String label;
    public final String tag;
    public final int count;
    public final int limit;

    public SafeRecord(int type, int subtype, int flags, long startTime, long endTime, String label, String tag, int count, int limit) {
        this.type = type;
        this.subtype = subtype;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.tag = tag;
        this.count = count;
        this.limit = limit;
    }

    /**
     * Writes fields under ids 1 through 9 in field order, between the header opened by
     * beginObjectHeader and the one closed with finishObjectHeader at position t. The flags
     * parameter is ignored; id 3 carries this.flags.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        int t = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.type);
        SafeParcelWriter.writeInt(dest, 2, this.subtype);
        SafeParcelWriter.writeInt(dest, 3, this.flags);
        // The two long fields are written by hand, each as a precomputed header int followed by
        // the raw long, rather than through a SafeParcelWriter helper.
        dest.writeInt(524292);
        dest.writeLong(this.startTime);
        dest.writeInt(524293);
        dest.writeLong(this.endTime);
        SafeParcelWriter.writeString(dest, 6, this.label, false);
        SafeParcelWriter.writeString(dest, 7, this.tag, false);
        SafeParcelWriter.writeInt(dest, 8, this.count);
        SafeParcelWriter.writeInt(dest, 9, this.limit);
        SafeParcelWriter.finishObjectHeader(dest, t);
    }
}
