package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultListCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int level = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == '\u0001') {
                level = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == '\u0002') {
                Parcelable.Creator<SafeRecord> creator = SafeRecord.CREATOR;
                int size = SafeParcelReader.readSize(parcel, header);
                int start = parcel.dataPosition();
                if (size == 0) {
                    // an empty field leaves the list null
                    entries = null;
                } else {
                    entries = parcel.createTypedArrayList(creator);
                    parcel.setDataPosition(start + size);
                }
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ItemListParcelable(level, entries);
    }

    @Override
    public Object[] newArray(int size) {
        return new ItemListParcelable[size];
    }
}
