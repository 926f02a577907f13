package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog listing doors; the door the user picks goes to the listener.
 */
public class DoorPickerDialog extends DialogFragment {
    public interface Listener {
        void onDoorPicked(DoorContext door);
    }

    public Listener listener;
}
