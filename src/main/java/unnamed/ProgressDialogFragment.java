package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telmetia.tigershark.R;

/**
 * A spinner with a message while a device job runs. The message comes from setMessage or the
 * "progress_fragment_message_string" argument; "progress_fragment_cancelable" and
 * "IS_SHOW_CUSTOM_DIALOG" (a bare panel instead of an alert frame) are read from the arguments.
 */
public class ProgressDialogFragment extends DialogFragment {
    public String message;

    public final void setMessage(String message) {
        this.message = message;
        Dialog dialog = getDialog();
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.progress_message)).setText(message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (message == null) {
            message = args.getString("progress_fragment_message_string", "");
        }
        if (args.containsKey("progress_fragment_cancelable")) {
            setCancelable(args.getBoolean("progress_fragment_cancelable"));
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        ((TextView) view.findViewById(R.id.progress_message)).setText(message);
        if (args.getBoolean("IS_SHOW_CUSTOM_DIALOG")) {
            Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            return dialog;
        }
        return new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme).setView(view).create();
    }
}
