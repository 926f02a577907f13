/*
 * Names the title string and lock property key for the credential firmware version row.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_CRED_FIRMWARE_VERSION.
 */
public final class CredentialFirmwareVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CREDENTIAL_FIRMWARE_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_CRED_FIRMWARE_VERSION";
    }
}
