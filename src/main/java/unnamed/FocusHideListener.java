/*
 * Hides the soft keyboard through KeyboardUtils whenever the watched view loses focus.
 */
package unnamed;

import android.view.View;

public final class FocusHideListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view);
        }
    }
}
