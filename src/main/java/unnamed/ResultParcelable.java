package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Writes its fields as numbered entries inside one object header.
 */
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
        // finishObjectHeader must get the position returned here. Every write must fall between
        // these two calls so the header covers them.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.extra, flags);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
