/*
 * Click handler for a help property cell that opens DeviceSettingsFragment3 in MainActivity,
 * passing "a51" and null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.telmetia.tigershark.activity.MainActivity;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final PIVHelpDevicePropertyCell cell;

    public OpenFragmentClickListener(PIVHelpDevicePropertyCell pIVHelpDevicePropertyCell) {
        this.cell = pIVHelpDevicePropertyCell;
    }

    @Override
    public final void onClick(View view) {
        Context context = ((RelativeLayout)this.cell.valueView).getContext();
        // The cell's value view must belong to MainActivity; in any other context the click does
        // nothing.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            int i = DeviceSettingsFragment3.DEFAULT_STATE;
            mainActivity.showFragment(DeviceSettingsFragment3.class, "a51", null);
        }
    }
}
