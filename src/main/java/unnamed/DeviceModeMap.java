/*
 * Holds an empty integer-to-integer sparse map alongside the shared Google Play services
 * availability instance, both set up at construction.
 */
package unnamed;

import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class DeviceModeMap {
	public final SparseIntArray modeMap;
	public final GoogleApiAvailabilityLight defaultProfile;

	public DeviceModeMap() {
		this.defaultProfile = GoogleApiAvailability.getInstance();
		this.modeMap = new SparseIntArray();
	}
}
