/*
 * Only a TRUE value acts, while null and FALSE return at once; the refresh then runs by the
 * fragment's concrete type, and any other fragment type is left unchanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

/**
 * Restores a configuration screen's coupling warning once a theme change has recreated the
 * activity.
 */
public final class ViewModelObserver implements Observer<Boolean> {
    public final Fragment fragment;

    /**
     * The kind argument is not stored, so only the fragment's class decides what happens.
     */
    public ViewModelObserver(int kind, Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean restoring) {
        if (!Boolean.TRUE.equals(restoring)) {
            return;
        }
        if (fragment instanceof DeviceConfigurationFragment) {
            ((DeviceConfigurationFragment) fragment).updateTitle();
        } else if (fragment instanceof PimConfigurationFragment) {
            ((PimConfigurationFragment) fragment).refreshHeader();
        }
    }
}
