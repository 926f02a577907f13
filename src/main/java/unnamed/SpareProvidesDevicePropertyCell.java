/*
 * Supplies the base cell's title and property name; the spare-provides title is paired with
 * configuration byte 10.
 */
package unnamed;

import com.telmetia.tigershark.R;

/**
 * Shows PROP_PIB_CONFIG_BYTE10.
 */
public final class SpareProvidesDevicePropertyCell extends BasePropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_SPARE_PROVIDES;
    }

    @Override
    public String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE10";
    }
}
