/*
 * Builds an alert dialog only from its argument bundle and sends each button click to the hosting
 * activity through DialogResultListener, with the type and sub type read when the dialog was
 * created. If its arguments ask for it, dismissal also presses back on the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telmetia.tigershark.R;

import java.io.Serializable;

/**
 * A question built from the arguments ConfirmDialogArgs writes. The answer goes to the activity,
 * which hands it to the screen that asked: onConfirmPositive for the positive button,
 * onDialogResult for the negative one, each with the dialog type and sub type.
 */
public class ConfirmDialogFragment extends DialogFragment {
    /** The dialog type when the arguments name none. */
    public static final int DIALOG_ID = -1;

    /**
     * The activity implements this, not the fragment, and the click handlers look it up with
     * getActivity when the click happens.
     */
    public interface DialogResultListener {
        void onConfirmPositive(int dialogType, Serializable dialogSubType);

        void onDialogResult(int dialogType, Serializable dialogSubType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        // A missing type gives DIALOG_ID and a missing sub type gives null. Both are captured by
        // the click handlers.
        final int dialogType = args.getInt("confirm_fragment_dialog_type", DIALOG_ID);
        final Serializable subType = args.getSerializable("confirm_fragment_dialog_sub_type");
        // The dialog stays cancelable unless the arguments set this flag to false.
        setCancelable(args.getBoolean("progress_fragment_cancelable", true));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme);
        String message = args.getString("confirm_fragment_message_string");
        // A non-empty message string wins. The resource id is used only when the string is empty
        // and the id is not -1, which means unset.
        if (TextUtils.isEmpty(message) && args.getInt("confirm_fragment_message", -1) != -1) {
            message = getString(args.getInt("confirm_fragment_message"));
        }
        builder.setMessage(message);
        if (args.getInt("dialog_title", -1) != -1) {
            builder.setTitle(args.getInt("dialog_title"));
        }
        int positive = args.getInt("confirm_fragment_positive_btn", -1);
        int negative = args.getInt("confirm_fragment_negative_btn", -1);
        // The positive button is always shown, with the OK text when no label id is given.
        builder.setPositiveButton(positive != -1 ? positive : R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the activity does not implement the listener, the click only closes the
                // dialog.
                if (getActivity() instanceof DialogResultListener) {
                    ((DialogResultListener) getActivity()).onConfirmPositive(dialogType, subType);
                }
            }
        });
        // -1 means the dialog has no negative button.
        if (negative != -1) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity() instanceof DialogResultListener) {
                        ((DialogResultListener) getActivity()).onDialogResult(dialogType, subType);
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // A dismiss during a configuration change presses no back. Otherwise back is pressed only
        // when this flag, false by default, is set.
        if (activity != null && !activity.isChangingConfigurations() && args != null
                && args.getBoolean("confirm_fragment_needs_back_press_on_dismiss")) {
            activity.onBackPressed();
        }
    }
}
