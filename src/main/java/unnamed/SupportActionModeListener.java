package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * Callbacks for the start and end of a support action mode.
 */
public interface SupportActionModeListener {
    void onSupportActionModeStarted(ActionMode mode);

    void onSupportActionModeFinished(ActionMode mode);

    /**
     * Unlike the two notification methods, returns an action mode for the given callback.
     */
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
