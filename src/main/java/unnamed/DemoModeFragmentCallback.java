package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

/**
 * The demo mode service's callback for one DemoModeFragment. When demo mode has started it closes
 * the "starting demo mode" message, then shows the door's panels and state, or, on an error, the
 * error text in place of the panels.
 */
public final class DemoModeFragmentCallback extends DemoModeFragment.DemoModeCallback {
    public final DemoModeFragment owner;

    public DemoModeFragmentCallback(DemoModeFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final void deliverStarted(TSException error, DevicePropertiesManager properties) {
        Fragment starting = owner.getParentFragmentManager().findFragmentByTag("FRAGMENT_TAG");
        if (starting instanceof DialogFragment) {
            ((DialogFragment) starting).dismissAllowingStateLoss();
        }
        if (error != null || properties == null) {
            owner.demoModeLayout.setVisibility(View.GONE);
            owner.doorNotLinkedText.setVisibility(View.VISIBLE);
            if (error != null) {
                owner.doorNotLinkedText.setText(error.getMessage());
            }
            return;
        }
        owner.doorNotLinkedText.setVisibility(View.GONE);
        owner.demoModeLayout.setVisibility(View.VISIBLE);
        owner.propertiesManager = properties;
        DemoModeFragment.refreshDoorStatus(owner);
    }
}
