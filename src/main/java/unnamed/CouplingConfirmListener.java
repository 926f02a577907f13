package unnamed;

import android.content.DialogInterface;

/**
 * Answer to the question whether to couple the tablet with the lock, asked from the device or PIM
 * configuration screen: OK starts the pairing.
 */
public final class CouplingConfirmListener implements DialogInterface.OnClickListener {
    public final DeviceConfigurationFragment deviceConfiguration;
    public final PimConfigurationFragment pimConfiguration;

    public CouplingConfirmListener(DeviceConfigurationFragment fragment, int kind) {
        this.deviceConfiguration = fragment;
        this.pimConfiguration = null;
    }

    public CouplingConfirmListener(PimConfigurationFragment fragment) {
        this.deviceConfiguration = null;
        this.pimConfiguration = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (deviceConfiguration != null) {
            deviceConfiguration.pairDevice();
        } else {
            pimConfiguration.pairWithDevice2();
        }
    }
}
