package unnamed;

import com.telmetia.tigershark.R;

/**
 * Switches PROP_PIN_REQD_LED_MODE.
 */
public final class CardPinLedModeDevicePropertyCell extends SwitchPropertyCell {
    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_PROP_CARD_PIN_LED_MODE;
    }

    @Override
    public String getKey() {
        return "PROP_PIN_REQD_LED_MODE";
    }
}
