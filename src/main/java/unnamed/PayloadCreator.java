package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ChangeData change = null;
        int type = 0;
        // Field 1 holds the type, field 2 the change data; other fields are skipped
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    ParcelReader.skipField(parcel, header);
                    continue;
                }
                change = ParcelReader.createParcelable(parcel, header, ChangeData.CREATOR);
                continue;
            }
            type = ParcelReader.readInt(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new EventPayload(type, change);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventPayload[size];
    }
}
