package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the door list and the program-lock screen of one activity: the door chosen for
 * programming, whether programming was requested from the list, whether the lock time is known to
 * be current, and the lock connection state.
 */
public final class ProgramLockViewModel extends ViewModel {
    private final MutableLiveData<Boolean> programModeEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> timeUpToDate = new MutableLiveData<>(false);
    private final MutableLiveData<DoorContext> doorContext = new MutableLiveData<>();
    private final MutableLiveData<String> mutableLockState = new MutableLiveData<>("state_lock_not_connected");
    /** True while the cable is connected and no lock has been found on it yet. */
    public boolean waitingForLock;

    public MutableLiveData<Boolean> getProgramModeEnabled() {
        return programModeEnabled;
    }

    public MutableLiveData<Boolean> getTimeUpToDate() {
        return timeUpToDate;
    }

    public MutableLiveData<DoorContext> getDoorContext() {
        return doorContext;
    }

    public MutableLiveData<String> getMutableLockState() {
        return mutableLockState;
    }

    public LiveData<String> getLockState() {
        return mutableLockState;
    }

    public void updateLockState(String state) {
        mutableLockState.setValue(state);
    }

    /** Forgets the requested programming: no door, no request, time not known to be current. */
    public void reset() {
        programModeEnabled.setValue(false);
        timeUpToDate.setValue(false);
        doorContext.setValue(null);
    }
}
