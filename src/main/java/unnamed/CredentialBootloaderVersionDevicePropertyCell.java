/*
 * Names the title string and lock property key for the credential bootloader version row.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_CRED_BL_VERSION.
 */
public final class CredentialBootloaderVersionDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CREDENTIAL_BOOTLOADER_VERSION;
    }

    @Override
    public String getPropertyName() {
        return "PROP_CRED_BL_VERSION";
    }
}
