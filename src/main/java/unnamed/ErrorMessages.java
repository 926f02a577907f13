package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.telmetia.tigershark.R;

import java.io.Serializable;

/**
 * Information dialog of the property cells: the message (and title) of the provider stored under
 * "PROVIDER" in its arguments, with an OK button.
 */
public class ErrorMessages extends DialogFragment {

    /**
     * The string resources of one message; 0 means none.
     */
    public static final class DialogContentProvider implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int messageRes;
        public final int titleRes;

        public DialogContentProvider(int messageRes) {
            this(messageRes, 0);
        }

        public DialogContentProvider(int messageRes, int titleRes) {
            this.messageRes = messageRes;
            this.titleRes = titleRes;
        }
    }

    public ErrorMessages() {
        setArguments(new Bundle());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogContentProvider provider = (DialogContentProvider) requireArguments().getSerializable("PROVIDER");
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setPositiveButton(R.string.ok, null);
        if (provider != null && provider.messageRes != 0) {
            builder.setMessage(provider.messageRes);
        }
        if (provider != null && provider.titleRes != 0) {
            builder.setTitle(provider.titleRes);
        }
        return builder.create();
    }
}
