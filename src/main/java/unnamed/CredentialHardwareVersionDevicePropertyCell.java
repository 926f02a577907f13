/*
 * Gives the credential hardware version row its title and the reader hardware version property
 * key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_READER_HW_VERSION.
 */
public final class CredentialHardwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CREDENTIAL_HARDWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_READER_HW_VERSION";
    }
}
