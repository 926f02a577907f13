/*
 * Registry entry for the device information page: supplies its title string resource and the
 * fragment class that shows it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.R;

public final class DeviceInfoPage implements ViewControllerRegistry.ControllerInfo {

	@Override
	public final int getTitleResId() {
		return R.string.IDS_STRING_DEVICE_INFORMATION;
	}

	@Override
	public final Class<? extends Fragment> getFragmentClass() {
		return ScreenFragment.class;
	}
}
