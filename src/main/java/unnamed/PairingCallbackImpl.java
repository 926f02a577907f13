package unnamed;

/**
 * Outcome of the coupling check made when the device settings menu opens: a coupled lock hides
 * the warning, an uncoupled one shows it. The rows are listed either way.
 */
public final class PairingCallbackImpl implements DeviceSettingsFragment3.PairingCallback {
    public final DeviceSettingsFragment3 fragment;

    public PairingCallbackImpl(DeviceSettingsFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.completionCallback = null;
        fragment.updateWarningVisibility(false);
        fragment.populateOptions();
    }

    @Override
    public final void onError(String error) {
        Logger2.debug("Coupling check failed: %s", error);
        fragment.completionCallback = null;
        fragment.updateWarningVisibility(true);
        fragment.populateOptions();
    }
}
