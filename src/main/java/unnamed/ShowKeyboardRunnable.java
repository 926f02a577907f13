/*
 * Runnable that asks the input method manager to show the soft keyboard for the stored edit text.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final View view;

    public ShowKeyboardRunnable(EditText editText) {
        this.view = editText;
    }

    @Override
    public final void run() {
        View view = this.view;
        Object systemService = view.getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the request is not a forced one.
        inputMethodManager.showSoftInput(view, 1);
    }
}
