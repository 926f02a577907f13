/*
 * Collects confirm-dialog settings, packs them into a Bundle on a ConfirmDialogFragment, and then
 * resets most fields so the same object can build another dialog.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public final class ConfirmDialogArgs {

    public String messageText = "";
    public int messageRes = -1;
    public int positiveButtonText = -1;
    public int negativeButtonText = -1;
    public boolean cancelable = true;
    public int dialogType = -1;
    public Serializable dialogSubType = -1;
    public boolean needsBackPressOnDismiss = false;
    public int dialogTitle = -1;

    public final ConfirmDialogFragment create() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        putArguments(fragment);

        return fragment;
    }

    public final void putArguments(ConfirmDialogFragment fragment) {
        Bundle args = new Bundle();

        // A value of -1 means unset, so the message resource, dialog type and title keys are left
        // out of the Bundle.
        if (messageRes != -1) {
            args.putInt("confirm_fragment_message", messageRes);
        }

        if (!TextUtils.isEmpty(messageText)) {
            args.putString("confirm_fragment_message_string", messageText);
        }

        // Both button entries are always written, including -1 when no text was chosen.
        args.putInt("confirm_fragment_positive_btn", positiveButtonText);
        args.putInt("confirm_fragment_negative_btn", negativeButtonText);
        if (dialogType != -1) {
            args.putInt("confirm_fragment_dialog_type", dialogType);
        }

        if (dialogTitle != -1) {
            args.putInt("dialog_title", dialogTitle);
        }

        args.putSerializable("confirm_fragment_dialog_sub_type", dialogSubType);
        args.putBoolean("progress_fragment_cancelable", cancelable);
        args.putBoolean("confirm_fragment_needs_back_press_on_dismiss", needsBackPressOnDismiss);
        fragment.setArguments(args);

        // messageText becomes null, which TextUtils.isEmpty treats as empty. dialogTitle and
        // needsBackPressOnDismiss are not reset and carry over into the next build.
        messageText = null;
        messageRes = -1;
        positiveButtonText = -1;
        negativeButtonText = -1;
        cancelable = true;
        dialogType = -1;
        dialogSubType = -1;
    }
}
