/*
 * Watches the layout's EditText and restyles its container on every change, then forwards the new
 * text and the hint tag to the layout's listener if one is set.
 */
package com.telmetia.tigershark.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.telmetia.tigershark.R;

public final class TextChangeWatcher implements TextWatcher {
    public final CustomEditTextLayout layout;

    public TextChangeWatcher(CustomEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty and unfocused gives the plain border and clears the error; empty and focused gives
        // the dark border and clears the error; any non-empty text gives the focused border and
        // keeps any existing error.
        if (TextUtils.isEmpty(s.toString()) && !(layout.editText.hasFocus())) {
            layout.container.setBackgroundResource(R.drawable.custom_border);
            layout.clearErrorMessage();
        } else if (TextUtils.isEmpty(s.toString()) && layout.editText.hasFocus()) {
            layout.container.setBackgroundResource(R.drawable.custom_border_dark);
            layout.clearErrorMessage();
        } else {
            layout.container.setBackgroundResource(R.drawable.focused_custom_border);
        }

        // This also fires for programmatic changes such as clearText and setEditTextText, so the
        // listener sees those as well.
        if (layout.textChangeListener != null) {
            layout.textChangeListener.onTextUpdated(s.toString(), (String) layout.editText.getTag());
        }
    }
}
