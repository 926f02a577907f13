package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;
import androidx.emoji2.text.SpannableBuilder;

/**
 * Editable factory that attaches {@code android.text.DynamicLayout$ChangeWatcher} when available.
 */
public final class ChangeWatcherEditableFactory extends Editable.Factory {
    /**
     * The lock object.
     */
    public static final Object LOCK = new Object();

    /**
     * Shared instance of {@code ChangeWatcherEditableFactory}.
     */
    public static volatile ChangeWatcherEditableFactory instance;

    /**
     * The {@code android.text.DynamicLayout$ChangeWatcher} class.
     */
    public static Class<?> changeWatcherClass;

    /**
     * The default constructor.
     */
    @SuppressLint("PrivateApi")
    public ChangeWatcherEditableFactory() {
        try {
            // Looked up by name without initializing it, because the class is not public API. If
            // the lookup throws anything, the field stays null and newEditable falls back to the
            // plain factory.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                    ChangeWatcherEditableFactory.class.getClassLoader());
        } catch (Throwable t) {
            // no op
        }
    }

    @Override
    public final Editable newEditable(CharSequence source) {
        // Uses SpannableBuilder only when the watcher class was found.
        return changeWatcherClass != null
                ? SpannableBuilder.create(changeWatcherClass, source) : super.newEditable(source);
    }
}
