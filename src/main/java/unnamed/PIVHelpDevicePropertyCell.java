package unnamed;

import com.telmetia.tigershark.R;

/**
 * A help row beside the PIV format: tapping it opens the device settings menu.
 */
public final class PIVHelpDevicePropertyCell extends AbstractValueField {
    @Override
    public int getLayoutResId() {
        return R.layout.property_cell_help;
    }

    @Override
    public void onBindValue() {
        valueView.setOnClickListener(new OpenFragmentClickListener(this));
    }
}
