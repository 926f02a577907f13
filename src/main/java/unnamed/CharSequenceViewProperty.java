/*
 * Accessibility property holding a view's pane title as a CharSequence, read and written through
 * the framework pane-title calls.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import androidx.core.view.ViewCompat;

public final class CharSequenceViewProperty extends ViewCompat.AccessibilityViewProperty<CharSequence> {
    public CharSequenceViewProperty(int i) {
        super(i, CharSequence.class, 8, 28);
    }

    @Override
    public final void frameworkSet(View view, CharSequence charSequence) {
        ViewCompat.Api28Impl.setAccessibilityPaneTitle(view, charSequence);
    }

    @Override
    public final CharSequence frameworkGet(View view) {
        return ViewCompat.Api28Impl.getAccessibilityPaneTitle(view);
    }

    @Override
    public final boolean shouldUpdate(CharSequence charSequence, CharSequence charSequence2) {
        // TextUtils.equals compares content and treats two nulls as equal, so the same text in
        // another CharSequence object is not an update.
        return !TextUtils.equals(charSequence, charSequence2);
    }
}
