/*
 * Wraps another KeyListener so that key-down events go to EmojiCompat's emoji handling first, and
 * the wrapped listener sees them only when that declines. Key-up, other keys, input type and
 * meta-state clearing pass straight through to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener
{
    public final KeyListener delegate;
    public final MetaState metaState;

    public EmojiKeyListener(KeyListener delegate) {
        this.metaState = new MetaState();
        this.delegate = delegate;
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        // The short-circuit matters: when EmojiCompat handles the key, the delegate's onKeyDown is
        // never called, so the key is not applied a second time.
        boolean handled = this.metaState.handleKeyDown(content, keyCode, event);
        return handled || this.delegate.onKeyDown(view, content, keyCode, event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    @Override
    public final void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    /**
     * Holds no state of its own; it only routes the key-down to EmojiCompat.handleOnKeyDown.
     */
    public static final class MetaState
    {
        public boolean handleKeyDown(Editable editable, int keyCode, KeyEvent event) {
            // The delete key (67) and the forward delete key (112) remove a whole emoji; on a
            // removal the meta state (shift, alt) is reset the way a normal keypress would.
            return androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, event);
        }
    }
}
