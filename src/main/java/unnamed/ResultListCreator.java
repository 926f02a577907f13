package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultListCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int level = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == '\u0001') {
                level = ParcelReader.readInt(parcel, header);
            } else if (fieldId == '\u0002') {
                Parcelable.Creator<ResultEntry> creator = ResultEntry.CREATOR;
                int size = ParcelReader.readSize(parcel, header);
                int start = parcel.dataPosition();
                if (size == 0) {
                    // an empty field leaves the list null
                    entries = null;
                } else {
                    entries = parcel.createTypedArrayList(creator);
                    parcel.setDataPosition(start + size);
                }
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ResultList(level, entries);
    }

    @Override
    public Object[] newArray(int size) {
        return new ResultList[size];
    }
}
