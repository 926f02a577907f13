/*
 * Shows the messages field in one alert, joined by newlines, with an OK button that only closes
 * it. The list survives recreation: it is saved in the state bundle and read back before the
 * dialog is built.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telmetia.tigershark.R;

import java.util.ArrayList;

/**
 * Lists several messages at once, one per line, with an OK button (the property range errors).
 */
public final class InfoDialogFragment extends DialogFragment {

    public ArrayList<String> messages = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a saved list replaces the field, so a new dialog shows whatever the caller put in
        // messages before showing it.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("info_messages") != null) {
            messages = savedInstanceState.getStringArrayList("info_messages");
        }
        return new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                .setTitle(R.string.info_dialog_title)
                .setMessage(TextUtils.join("\n", messages))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("info_messages", messages);
    }
}
