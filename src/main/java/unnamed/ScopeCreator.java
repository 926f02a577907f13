package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Field 1 is the version code and field 2 the string. Other fields are skipped. An absent field
 * leaves the version code at 0 or the string null.
 */
public final class ScopeCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readObjectEnd(parcel);
		String str = null;
		int versionCode = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of the header hold the field id
			int fieldId = (char) header;
			if (fieldId == 1) {
				versionCode = ParcelReader.readInt(parcel, header);
			} else if (fieldId != 2) {
				ParcelReader.skipField(parcel, header);
			} else {
				str = ParcelReader.readString(parcel, header);
			}
		}
		ParcelReader.checkEnd(parcel, end);
		return new Scope(versionCode, str);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Scope[size];
	}
}
