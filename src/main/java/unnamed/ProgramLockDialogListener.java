package unnamed;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

/**
 * The answer to the door list's program-lock question. OK goes on as a successful request with
 * the given code (5 opens pairing, any other code the program-lock screen); Cancel forgets the
 * chosen door.
 */
public final class ProgramLockDialogListener implements AlertDialogFragment.Listener {
    public final DoorListFragment fragment;
    public final int requestCode;

    public ProgramLockDialogListener(DoorListFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onPositiveButtonClicked(String fragmentTag) {
        fragment.handleActivityResult(requestCode, Activity.RESULT_OK);
    }

    @Override
    public void onNegativeButtonClicked(String fragmentTag) {
        if (fragment.isAdded()) {
            new ViewModelProvider(fragment.requireActivity()).get(ProgramLockViewModel.class)
                    .getDoorContext().setValue(null);
        }
    }
}
