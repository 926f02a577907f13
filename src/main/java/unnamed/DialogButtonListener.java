/*
 * Dialog button handler that picks its action from kind: kind 0 forwards the pressed button to a
 * DoorListFragment, and any other kind acts on a DevicePropertiesBaseFragment.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Fragment fragment;

    public DialogButtonListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultState;
        switch (this.kind) {
            case 0:
                DoorListFragment doorListFragment = (DoorListFragment) this.fragment;
                defaultState = DoorListFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(doorListFragment, "this$0");
                // Passes request code 5 together with the pressed button value as the result.
                doorListFragment.handleActivityResult(5, i);
                return;
            default:
                DevicePropertiesBaseFragment devicePropertiesBaseFragment = (DevicePropertiesBaseFragment) this.fragment;
                // Only button value -1 resets the properties and then opens export or device info;
                // other buttons do nothing beyond the null check in getClass().
                if (i == -1) {
                    devicePropertiesBaseFragment.resetProperties();
                    devicePropertiesBaseFragment.openExportOrDeviceInfo();
                    return;
                }
                devicePropertiesBaseFragment.getClass();
                return;
        }
    }
}
