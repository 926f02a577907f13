package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telmetia.tigershark.R;

/**
 * The app's message dialog. The number picks its kind: 1001 a message with OK, 1002 a question
 * with OK and Cancel, 1003 a progress message without buttons, 1004 a detailed message with
 * the caller's button texts. A button click goes to clickListener with the button id, and to
 * dialogListener with the title, which callers use as a tag.
 */
public class AlertDialogFragment extends DialogFragment {
    public DialogInterface.OnClickListener clickListener;
    public Listener dialogListener;
    public String positiveButtonText;
    public String negativeButtonText;

    public interface Listener {
        void onPositiveButtonClicked(String fragmentTag);

        void onNegativeButtonClicked(String fragmentTag);
    }

    public final void setupDialog(String message, int number, String title) {
        Bundle args = new Bundle();
        args.putString("alert_message", message);
        args.putInt("alert_number", number);
        args.putString("alert_title", title);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String message = args.getString("alert_message");
        int number = args.getInt("alert_number", 1001);
        final String title = args.getString("alert_title");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme);
        builder.setTitle(title);
        if (number == 1003) {
            View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            ((TextView) view.findViewById(R.id.progress_message)).setText(message);
            builder.setView(view);
            return builder.create();
        }
        builder.setMessage(message);

        builder.setPositiveButton(positiveButtonText != null ? positiveButtonText : getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null) {
                            clickListener.onClick(dialog, which);
                        }
                        if (dialogListener != null) {
                            dialogListener.onPositiveButtonClicked(title);
                        }
                    }
                });
        // Only a question, or a dialog given a negative text, has a second button.
        if (number == 1002 || negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText != null ? negativeButtonText : getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (clickListener != null) {
                                clickListener.onClick(dialog, which);
                            }
                            if (dialogListener != null) {
                                dialogListener.onNegativeButtonClicked(title);
                            }
                        }
                    });
        }
        return builder.create();
    }
}
