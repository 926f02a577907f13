package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telmetia.tigershark.R;

/**
 * State of the RF key screen that outlives its view: the lock's key status, the screen state
 * codes (KeyState), the typed passwords and the flags that pick the success message. The
 * requests the screen dispatches go out through state, which RfKeyStateHandler carries out.
 */
public final class RfKeyViewModel extends ViewModel {
    public final MutableLiveData<CharSequence> keyStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> keyStateChanges = new MutableLiveData<>();
    public final MutableLiveData<States> state = new MutableLiveData<>();

    /** Title and message of the alert to show again when the view is recreated. */
    public String[] dialogArgs;
    public boolean keySent;
    public String newPassword = "";
    public String confirmPassword = "";
    public boolean isKeyCleared;
    public boolean isKeyCleanedAlready;
    public boolean isKeyGenerated;
    public boolean isKeyAlreadyGenerated;
    /** True while the new-key form was opened to replace an existing key. */
    public boolean isDirty;

    public enum States {
        STATE_KEY_RESET,
        STATE_STATUS_RETRIEVE,
        STATE_KEY_SEND,
        STATE_KEY_CLEAR,
        STATE_KEY_REGENERATE,
        STATE_KEY_CANCEL
    }

    /**
     * After a status retrieval the form follows the status: the new-key form for a cleared key,
     * the clear-key form otherwise. A reset closes any progress and forgets the replace flag.
     */
    public final void dispatch(States request) {
        state.setValue(request);
        if (request == States.STATE_STATUS_RETRIEVE) {
            String cleared = AppHolder.getInstance().getApplication().getString(R.string.rf_key_cleared);
            boolean noKey = keyStatus.getValue() == null || cleared.contentEquals(keyStatus.getValue());
            keyStateChanges.setValue((noKey ? KeyState.GENERATE : KeyState.CLEAR).value);
        } else if (request == States.STATE_KEY_RESET) {
            isDirty = false;
            keyStateChanges.setValue(KeyState.PROGRESS_STOP.value);
        }
    }

    public final void setKeyState(KeyState keyState) {
        keyStateChanges.setValue(keyState.value);
    }
}
