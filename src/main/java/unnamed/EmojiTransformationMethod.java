/*
 * Wraps an optional TransformationMethod. Displayed text is first passed through the wrapped
 * method, then through EmojiCompat processing over its full length. Focus changes are forwarded to
 * the wrapped method when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In layout-editor previews, both the delegate and emoji processing are skipped and the
        // raw text is shown.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        // With no delegate, the input text itself is the text that gets emoji-processed.
        CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(charSequence, view) : charSequence;
        // Emoji processing runs only when the load state is 1 (succeeded); otherwise the
        // delegate's result, even null, is returned as it is.
        if (transformation == null || androidx.emoji2.text.EmojiCompat.get().getLoadState() != 1) {
            return transformation;
        }
        androidx.emoji2.text.EmojiCompat emoji = androidx.emoji2.text.EmojiCompat.get();
        // getClass() here serves only as a null check on the EmojiCompat instance.
        emoji.getClass();
        return emoji.process(transformation, 0, transformation.length());
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        // With no delegate, focus changes are ignored.
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
