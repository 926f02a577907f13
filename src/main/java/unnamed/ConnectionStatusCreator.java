/*
 * Rebuilds a ConnectionInfo from a SafeParcel-encoded Parcel. It reads field headers until the
 * object's end offset, fills five values by field id and skips unknown ids. Fields may therefore
 * come in any order, and absent ones keep 0, null or false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionResult accountInfo = null;
        IBinder hmacKey = null;
        int version = 0;
        boolean isGoogle = false;
        boolean hasDebug = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id.
            char field = (char) header;
            if (field == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (field == 2) {
                int size = SafeParcelReader.readSize(parcel, header);
                // Notes where the payload starts so the position can be moved past the declared
                // size after the binder is read.
                int dataEnd = parcel.dataPosition();
                // A zero-size field yields a null binder and nothing is read from the parcel.
                if (size == 0) {
                    hmacKey = null;
                } else {
                    hmacKey = parcel.readStrongBinder();
                    parcel.setDataPosition(dataEnd + size);
                }
            } else if (field == 3) {
                accountInfo = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (field == 4) {
                isGoogle = SafeParcelReader.readBoolean(parcel, header);
            } else if (field != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                hasDebug = SafeParcelReader.readBoolean(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(version, hmacKey, accountInfo, isGoogle, hasDebug);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
