package unnamed;

import android.content.DialogInterface;

/**
 * The "leave without exporting?" dialog of ExportFragment: OK leaves the screen, any other button
 * stays on it.
 */
public final class ExportDialogListener implements DialogInterface.OnClickListener {
    public final ExportFragment fragment;

    public ExportDialogListener(ExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.isAdded()) {
            KeyboardUtils.hideKeyboard(fragment.getView());
            fragment.getParentFragmentManager().popBackStack();
        }
    }
}
