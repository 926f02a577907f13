/*
 * Parcelable holding an integer id and an optional list, written in the SafeParcel layout with
 * field 1 as the id and field 2 as a typed list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import javax.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ItemListParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ResultListCreator();

    public final int id;

    @Nullable
    public List<?> items;

    public ItemListParcelable(int id, @Nullable List<?> items) {
        this.id = id;
        this.items = items;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The header position is kept so that finishObjectHeader can fill in the object length
        // after the fields are written.
        final int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.id);
        // The false flag means a null list writes no field 2.
        SafeParcelWriter.writeTypedList(parcel, 2, (List)items, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
