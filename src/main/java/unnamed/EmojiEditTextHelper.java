/*
 * Wires emoji handling into an EditText. The constructor rejects a null view, then the impl
 * attaches an EmojiTextWatcher and installs a shared ChangeWatcherEditableFactory as the view's
 * editable factory.
 */
package unnamed;

import android.widget.EditText;

public final class EmojiEditTextHelper {
    public final EmojiEditTextHelperImpl impl;

    public EmojiEditTextHelper(EditText editText) {
        if (editText != null) {
            this.impl = new EmojiEditTextHelperImpl(editText);
            return;
        }
        // A null EditText fails here with a message, before any listener is attached.
        throw new NullPointerException("editText cannot be null");
    }

    public static final class EmojiEditTextHelperImpl extends EditTextHelperBase {
        public final EditText editText;
        public final EmojiTextWatcher textWatcher;

        public EmojiEditTextHelperImpl(EditText editText) {
            this.editText = editText;
            this.textWatcher = new EmojiTextWatcher(editText);

            this.editText.addTextChangedListener(this.textWatcher);
            // Checks again inside LOCK, so two threads that both saw null do not each create a
            // factory, and later helpers reuse the same instance.
            if (ChangeWatcherEditableFactory.instance == null) {
                synchronized (ChangeWatcherEditableFactory.LOCK) {
                    if (ChangeWatcherEditableFactory.instance == null) {
                        ChangeWatcherEditableFactory.instance = new ChangeWatcherEditableFactory();
                    }
                }
            }
            this.editText.setEditableFactory(ChangeWatcherEditableFactory.instance);
        }
    }

    public static class EditTextHelperBase {
    }
}
