package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * "No" in the leave-screen dialog of the login activity: closes the dialog and stays.
 */
public final class DialogNoClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogNoClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
