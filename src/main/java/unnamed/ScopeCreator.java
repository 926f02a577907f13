package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Field 1 is the version code and field 2 the string. Other fields are skipped. Scope's public
 * constructor sets its own version code, so only the string is passed on.
 */
public final class ScopeCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String str = null;
		int versionCode = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of the header hold the field id
			int fieldId = (char) header;
			if (fieldId == 1) {
				versionCode = SafeParcelReader.readInt(parcel, header);
			} else if (fieldId != 2) {
				SafeParcelReader.skipUnknownField(parcel, header);
			} else {
				str = SafeParcelReader.createString(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new Scope(str);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Scope[size];
	}
}
