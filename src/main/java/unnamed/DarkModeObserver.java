package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

/**
 * Restores the device settings menu after a theme change recreated the activity: the coupling
 * warning gets back the text and visibility MainActivity kept, and the rows are listed again.
 */
public final class DarkModeObserver implements Observer<Boolean> {
    public final DeviceSettingsFragment3 fragment;

    public DarkModeObserver(DeviceSettingsFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean restoring) {
        if (!Boolean.TRUE.equals(restoring) || !(fragment.getActivity() instanceof MainActivity)
                || fragment.nonCouplingLayout == null) {
            return;
        }
        MainActivity activity = (MainActivity) fragment.getActivity();
        TextView title = fragment.nonCouplingLayout.findViewById(R.id.textview_title);
        title.setText(activity.nonCouplingWarning);
        fragment.nonCouplingLayout.setVisibility(activity.savedLockState ? View.GONE : View.VISIBLE);
        fragment.populateOptions();
    }
}
