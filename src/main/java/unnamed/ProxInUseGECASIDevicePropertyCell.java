/*
 * A switch row that follows PROP_RDR_PROX_CONFIG_GECACY; it gives SwitchPropertyCell only its
 * title and key.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_RDR_PROX_CONFIG_GECACY.
 */
public final class ProxInUseGECASIDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_PROX_IN_USE_GECASI;
    }

    @Override
    public String getKey() {
        return "PROP_RDR_PROX_CONFIG_GECACY";
    }
}
