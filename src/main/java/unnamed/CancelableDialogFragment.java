/*
 * Dialog fragment that shows either a Dialog assigned to its field or a lazily built empty
 * AlertDialog, and forwards cancellation to an optional listener.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public final class CancelableDialogFragment extends DialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;
    public Dialog dialog;

    @Override // android.app.DialogFragment
    public final void onCancel(DialogInterface dialogInterface) {
        // The listener is optional; with none set, cancelling does nothing beyond the fragment's
        // own handling.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Dialog assigned to the field takes precedence and is returned as is.
        Dialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            // The fallback AlertDialog is built once and reused on later calls; building it
            // requires an attached fragment, since checkNotNull throws when getActivity returns
            // null.
            if (alertDialog == null) {
                Activity activity = getActivity();
                Preconditions.checkNotNull(activity);
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            return alertDialog;
        }
        return dialog;
    }

    @Override // android.app.DialogFragment
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
