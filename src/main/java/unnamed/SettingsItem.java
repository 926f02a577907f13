package unnamed;

import com.telmetia.tigershark.R;

/**
 * A property row whose value is picked in a PickValueDialogFragment when tapped. The picked number
 * is written back to the screen under the adapter's key.
 */
public abstract class SettingsItem extends AbstractValueField implements OnValueClickListener {
    public abstract String getKey();

    /**
     * A property without a value reads as 0.
     */
    public Integer getDefaultValue() {
        return 0;
    }

    public abstract PickValueDialogFragment.ValueDataAdapter createDataAdapter();

    public abstract void updateDisplay(Integer value);

    /**
     * The screen's value of the property, or the default when it has none.
     */
    public Integer getCurrentValue() {
        return getParsedValue(getKey()).getValue(getDefaultValue());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.property_cell_text;
    }

    /**
     * Why the current value cannot be saved, or null when it can.
     */
    public CharSequence getValidationError() {
        return null;
    }

    /**
     * Shows the current value and records its validation error on the screen under the key.
     */
    @Override
    public void onBindValue() {
        updateDisplay(getCurrentValue());
        final CharSequence error = getValidationError();
        final DevicePropertiesBaseFragment screen = (DevicePropertiesBaseFragment) model;
        if (error != null) {
            screen.validationErrors.put(getKey(), error.toString());
        } else {
            screen.validationErrors.remove(getKey());
        }
    }

    @Override
    public OnValueClickListener getOnValueClickListener() {
        return this;
    }

    @Override
    public void onValueClick(DevicePropertiesBaseFragment fragment) {
        final PickValueDialogFragment dialog = new PickValueDialogFragment();
        dialog.valueDataAdapter = createDataAdapter();
        dialog.targetFragmentTag = fragment.getTag();
        dialog.confirmationMessageResId = getTitleRes();
        dialog.show(fragment.getParentFragmentManager(), PickValueDialogFragment.class.getName());
    }
}
