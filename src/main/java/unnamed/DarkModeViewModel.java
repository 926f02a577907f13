package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state that outlives the recreation a theme change causes. state moves from
 * "new_state" to "initiated_state" (the user picked a theme) to "recreated_state" (the activity
 * was recreated), and back to "new_state" once the screen is restored.
 */
public final class DarkModeViewModel extends ViewModel {
    public String state = "new_state";
    public boolean lockState;
    public String nonCouplingWarning;
    /** A confirm dialog to show again after the recreation. */
    public Fragment pendingDialog;
    public boolean deviceInfoExpanded;
    /** True while the activity restores its screen after the recreation. */
    public final MutableLiveData<Boolean> busyFlag = new MutableLiveData<>();
}
