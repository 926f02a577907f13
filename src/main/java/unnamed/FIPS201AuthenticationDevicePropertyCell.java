/*
 * A switch cell for the key PROP_FIPS201_2_AUTHENTICATION, shown under the FIPS201 authentication
 * title string.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_FIPS201_2_AUTHENTICATION.
 */
public final class FIPS201AuthenticationDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_FIPS201_AUTHENTICATION;
    }

    @Override
    public String getKey() {
        return "PROP_FIPS201_2_AUTHENTICATION";
    }
}
