/*
 * Forwards IME actions from the layout's EditText to its TextChangeListener, together with the
 * field's hint tag.
 */
package com.telmetia.tigershark.view;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final CustomEditTextLayout layout;

    public EditorActionHandler(CustomEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (layout.textChangeListener == null) {
            // Returning false when no listener is set lets the default editor action handling run.
            return false;
        }

        layout.textChangeListener.onActionSubmitted(actionId, (String) layout.editText.getTag());
        // Returning true consumes the action, so the default IME behaviour does not follow.
        return true;
    }
}
