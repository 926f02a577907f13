/*
 * Immutable value that writes itself to a Parcel in the SafeParcelable format. Each field goes out
 * under its own numeric id from 1 to 6 inside one object header. CREATOR gives the Parcelable
 * factory for this type.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SafeParcelableInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelableInfo> CREATOR = new SafeParcelableInfoCreator();
    public final ParcelState type;
    public final boolean enabled;
    public final boolean visible;
    /**
     * The constructor keeps the caller's arrays by reference, so later changes to those arrays
     * show up in what gets written.
     */
    public final int[] childIds;
    public final int count;
    public final int[] parentIds;

    public SafeParcelableInfo(ParcelState paramParcelState, boolean paramBoolean1, boolean paramBoolean2, int[] paramArrayOfInt1, int paramInt, int[] paramArrayOfInt2) {
        this.type = paramParcelState;
        this.enabled = paramBoolean1;
        this.visible = paramBoolean2;
        this.childIds = paramArrayOfInt1;
        this.count = paramInt;
        this.parentIds = paramArrayOfInt2;
    }

    @Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {
        // 20293 opens the object header
        int header = SafeParcelWriter.beginObjectHeader(paramParcel);
        // A null type is left out, because writeNull is false.
        SafeParcelWriter.writeParcelable(paramParcel, 1, this.type, paramInt, false);
        SafeParcelWriter.writeBoolean(paramParcel, 2, this.enabled);
        SafeParcelWriter.writeBoolean(paramParcel, 3, this.visible);
        int[] arrayOfInt = this.childIds;
        // A null array is left out of the parcel instead of being written as an empty array.
        if (arrayOfInt != null) {
            SafeParcelWriter.writeIntArray(paramParcel, 4, arrayOfInt, false);
        }
        SafeParcelWriter.writeInt(paramParcel, 5, this.count);
        arrayOfInt = this.parentIds;
        if (arrayOfInt != null) {
            SafeParcelWriter.writeIntArray(paramParcel, 6, arrayOfInt, false);
        }
        // Must be paired with the header opened above; every field written between the two calls
        // belongs to this object.
        SafeParcelWriter.finishObjectHeader(paramParcel, header);
    }
}
