/*
 * Runs EmojiCompat over text typed into an EditText. When loading has succeeded (state 1),
 * onTextChanged processes only the inserted range. When the state is 0 or 3, it instead registers
 * a weakly held callback that later runs reprocessText over the whole text and puts the selection
 * back. Deletions, non-Spannable text, edit mode, a disabled watcher and an unconfigured
 * EmojiCompat are all skipped.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;

    /**
     * Always false here, so onTextChanged runs only when EmojiCompat.isConfigured reports true.
     */
    public final boolean expectInitialized;

    /**
     * Starts true; setting it false makes onTextChanged do nothing.
     */
    public boolean enabled;

    /**
     * Created on first need and then reused, so every later registration passes the same callback
     * object.
     */
    public EditTextRefCallback editorInfoRef;

    public EmojiTextWatcher(final EditText editText) {
        this.editText = editText;
        expectInitialized = false;
        enabled = true;
    }

    /**
     * Re-processes the text in the {@link EditText} field once emoji loading has succeeded
     * (load state 1), keeping the current selection. Any other load state does nothing.
     *
     * @param editText  The {@link EditText} being processed.
     * @param loadState The current emoji load state.
     */
    public static void reprocessText(
            EditText editText, int loadState) {
        if (loadState != 1
                || editText == null
                || !editText.isAttachedToWindow()) {
            return;
        }
        final Editable editable = editText.getEditableText();
        // The selection is read before processing so it can be restored afterwards.
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);

        final androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
        // Processes the whole text from 0 to its length; a null editable gives the empty range 0
        // to 0.
        emojiCompat.process(editable, 0, editable == null ? 0 : editable.length());

        // Example: a selection 3..5 is restored as 3..5; a valid start 3 with end -1 becomes a
        // caret at 3; -1 for both leaves the selection untouched.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editable, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editable, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editable, selectionEnd);
        }
    }

    public static final class EditTextRefCallback extends androidx.emoji2.text.EmojiCompat.InitCallback {
        /**
         * A weak reference, so the callback registered with EmojiCompat does not keep the EditText
         * alive; once it is collected, get returns null and reprocessText ignores it.
         */
        public final WeakReference<EditText> editTextRef;

        public EditTextRefCallback(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public final void onInitialized() {
            // Passes state 1 because onInitialized is called once EmojiCompat has finished
            // loading.
            reprocessText(editTextRef.get(), 1);
        }
    }

    @SuppressWarnings("NSM")
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start,
                                        final int count, final int after) {}


    @SuppressWarnings("NSM")
    @Override
    public final void onTextChanged(final CharSequence charSequence,
                                    final int start,
                                    final int before,
                                    final int count) {
        if (editText.isInEditMode()) {
            return;
        }

        // With expectInitialized false, an unconfigured EmojiCompat skips all processing, and so
        // does a disabled watcher.
        final boolean skip = !enabled
                || (!expectInitialized && !androidx.emoji2.text.EmojiCompat.isConfigured());
        if (!skip
                && before <= count /* this is not a delete operation */
                && charSequence instanceof Spannable) {
            int loadState = androidx.emoji2.text.EmojiCompat.get().getLoadState();
            if (loadState != 1) {
                // Any state other than 0, 1 or 3 returns without processing or registering.
                if (loadState != 0
                        && loadState != 3) {
                    return;
                }
                // Not loaded yet: re-process the text once loading completes.
                final androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
                if (editorInfoRef == null) {
                    editorInfoRef = new EditTextRefCallback(editText);
                }
                emojiCompat.registerInitCallback(editorInfoRef);
                return;
            }
            final Spannable spannable = (Spannable) charSequence;
            // Only the inserted range is processed; start 4 with count 2 covers offsets 4 to 6.
            androidx.emoji2.text.EmojiCompat.get().process(spannable, start, start + count);
        }
    }

    @Override
    public final void afterTextChanged(final Editable editable) {}
}
