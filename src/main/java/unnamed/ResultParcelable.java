/*
 * A Parcelable result holding a version int, a ConnectionResult and a ResponseInfo, written in
 * SafeParcel format. CREATOR supplies the Parcelable.Creator used when the object is read back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ResultParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcelable> CREATOR = new ResultParcelableCreator();

    public final int version;
    public final ConnectionResult payload;
    public final ResponseInfo extra;

    public ResultParcelable(int version, ConnectionResult payload, ResponseInfo extra) {
        this.version = version;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position is kept so that finishObjectHeader can write the total length. Every
        // field write must therefore happen between these two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1, 2 and 3 tag each value in the parcel, and reading matches on these ids.
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // Because writeNull is false, a null payload or extra is left out of the parcel rather
        // than written as a null entry.
        SafeParcelWriter.writeParcelable(parcel, 2, this.payload, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.extra, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
