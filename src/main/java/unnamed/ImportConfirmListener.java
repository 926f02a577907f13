package unnamed;

import android.content.DialogInterface;

/**
 * Confirmation of an import that changes the PIM or lock addresses: OK applies the imported
 * configuration, any other button ends the import.
 */
public final class ImportConfirmListener implements DialogInterface.OnClickListener {
    public final DevicePropertiesBaseFragment owner;

    public ImportConfirmListener(DevicePropertiesBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.applyImportedConfig();
        } else {
            PimConfigurationFragment.setStateFlag(false);
        }
    }
}
