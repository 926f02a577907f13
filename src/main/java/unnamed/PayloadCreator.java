package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ChangeData change = null;
        int type = 0;
        // Field 1 holds the type, field 2 the change data; other fields are skipped
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                change = SafeParcelReader.createParcelable(parcel, header, ChangeData.CREATOR);
                continue;
            }
            type = SafeParcelReader.readInt(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventPayload(type, change);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventPayload[size];
    }
}
