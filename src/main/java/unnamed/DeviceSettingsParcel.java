package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceSettingsParcel extends i0 {
    public static final Parcelable.Creator<DeviceSettingsParcel> CREATOR = new aa2();
    public y30[] features;
    public int value;
    public Bundle bundle;
    public an info;

    public DeviceSettingsParcel() {
    }

    public DeviceSettingsParcel(Bundle bundle, y30[] features, int value, an info) {
        this.bundle = bundle;
        this.features = features;
        this.value = value;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields 1 to 4 are written inside the header opened here and closed by xg0.h at the end.
        // A null bundle writes no field 1.
        int header = xg0.g(parcel, 20293);
        if (this.bundle != null) {
            int bundleHeader = xg0.g(parcel, 1);
            parcel.writeBundle(this.bundle);
            xg0.h(parcel, bundleHeader);
        }
        xg0.e(parcel, 2, this.features, flags);
        xg0.b(parcel, 3, this.value);
        xg0.c(parcel, 4, this.info, flags);
        xg0.h(parcel, header);
    }
}
