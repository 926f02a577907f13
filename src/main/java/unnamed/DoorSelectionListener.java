package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * A door tapped in the home screen's door list becomes the door to program. With a lock connected
 * the user is asked to confirm programming it; otherwise the user is asked to connect one.
 */
public final class DoorSelectionListener implements DoorListAdapter.OnDoorSelectedListener {
    public final DoorListFragment fragment;

    public DoorSelectionListener(DoorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDoorSelected(DoorContext door) {
        if (!fragment.isAdded()) {
            return;
        }
        new ViewModelProvider(fragment.requireActivity()).get(ProgramLockViewModel.class)
                .getDoorContext().setValue(door);
        DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
        if (deviceInfo == null) {
            fragment.showMessageDialog(1, fragment.getString(R.string.door_list_connect_lock));
        } else {
            fragment.showDoorConfirmation(deviceInfo, door, deviceInfo.isLegacyDevice());
        }
    }
}
