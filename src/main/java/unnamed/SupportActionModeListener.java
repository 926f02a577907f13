package unnamed;

/**
 * Callbacks for the start and end of a support action mode.
 */
public interface SupportActionModeListener {
    void onSupportActionModeStarted(SupportActionMode mode);

    void onSupportActionModeFinished(SupportActionMode mode);

    /**
     * Unlike the two notification methods, returns an action mode for the given callback.
     */
    SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback);
}
