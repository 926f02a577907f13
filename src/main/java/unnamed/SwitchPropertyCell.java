/*
 * Binds a Switch to a boolean setting: the stored value sets the initial state, and each toggle
 * saves the new state under the subclass's key.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.telmetia.tigershark.R;

public abstract class SwitchPropertyCell extends AbstractValueField implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final int getLayoutResId() {
        return R.layout.property_cell_switch;
    }

    public abstract String getKey();

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        saveValue(getKey(), z);
    }

    /**
     * The checked state is set before the listener is attached, so binding does not call
     * saveValue; both views are then stretched to width -1, Android's MATCH_PARENT.
     */
    @Override
    public void onBindValue() {
        ((Switch) this.valueView).setChecked(readValue());
        ((Switch) this.valueView).setOnCheckedChangeListener(this);
        ((Switch) this.valueView).getLayoutParams().width = -1;
        ((Switch) this.valueView).postInvalidate();
        this.label.getLayoutParams().width = -1;
        this.label.postInvalidate();
    }

    public Boolean readValue() {
        try {
            // Any failure reading or parsing yields false; the argument handed to getValue is
            // isNegated(), which is true for every subclass except AntiTailgateSetting.
            return getParsedValue(getKey()).getValue(Boolean.valueOf(isNegated()));
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    public boolean isNegated() {
        return !(this instanceof AntiTailgateSetting);
    }
}
