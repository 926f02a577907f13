/*
 * Dialog click handler that, on any button, reports a completed lock connection to the
 * MainActivity hosting the listener's fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.activity.MainActivity;

public final class MainFragmentDialogListener implements DialogInterface.OnClickListener {
    public final LockAuditRetrievalController.ServiceCompletionListener completionListener;

    public MainFragmentDialogListener(LockAuditRetrievalController.ServiceCompletionListener fragmentHolder) {
        this.completionListener = fragmentHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.completionListener.controller;
        Activity parentActivity = fragment.getActivity();
        // Does nothing when the fragment has no activity or is hosted by another activity;
        // getActivity() is read again for the call.
        if (parentActivity instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).onLockConnectedCompleted(true);
        }
    }
}
