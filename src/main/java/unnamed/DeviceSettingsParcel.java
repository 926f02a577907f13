/*
 * Holds a bundle, a features array, an int and a SafeParcelableInfo and writes them to a Parcel in
 * the safe-parcelable layout. CREATOR supplies the reverse step.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class DeviceSettingsParcel extends AbstractSafeParcelable {
    /**
     * Parcelable requires this static CREATOR field; it rebuilds instances from the ids 1 to 4
     * that writeToParcel writes.
     */
    public static final Parcelable.Creator<DeviceSettingsParcel> CREATOR = new DeviceSettingsParcelCreator();
    public Feature[] features;
    public int value;
    public Bundle bundle;
    public SafeParcelableInfo info;

    public DeviceSettingsParcel() {
    }

    public DeviceSettingsParcel(Bundle bundle, Feature[] features, int value, SafeParcelableInfo info) {
        this.bundle = bundle;
        this.features = features;
        this.value = value;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields 1 to 4 are written inside the header opened here and closed at the end.
        // A null bundle writes no field 1.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        // Because the null flag is false, a null features array or info writes no field, just as a
        // null bundle does.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.features, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.value);
        SafeParcelWriter.writeParcelable(parcel, 4, this.info, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
