/*
 * A read-only property cell titled by a string resource and keyed to the property
 * "PROP_PIB_CONFIG_BYTE4".
 */
package unnamed;

import com.telmetia.tigershark.R;

public final class PibConfigByte4Cell extends BasePropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_PIB_CONFIG_BYTE4;
    }

    public final boolean isEditable() {
        return false;
    }

    @Override
    public final String getPropertyName() {
        return "PROP_PIB_CONFIG_BYTE4";
    }
}
