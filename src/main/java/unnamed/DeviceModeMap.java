package unnamed;

import android.util.SparseIntArray;

/**
 * Pairs an empty sparse int-to-int mode map with the shared ApiAvailability instance.
 */
public final class DeviceModeMap {
	public final SparseIntArray modeMap;
	public final PlayServicesVersionHolder defaultProfile;

	public DeviceModeMap() {
		this.defaultProfile = ApiAvailability.instance;
		this.modeMap = new SparseIntArray();
	}
}
