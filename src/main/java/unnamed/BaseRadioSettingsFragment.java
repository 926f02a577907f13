package unnamed;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telmetia.tigershark.R;

/**
 * A property row offering a few options as radio buttons. Each button's id is the value it
 * stands for, so the checked id is the value saved under getPropertyName().
 */
public abstract class BaseRadioSettingsFragment extends AbstractValueField implements RadioGroup.OnCheckedChangeListener {
    public abstract String getPropertyName();

    /**
     * Labels of the options, by position with getOptionValues().
     */
    public abstract int[] getLabelResIds();

    public abstract int[] getOptionValues();

    public boolean isSelectionEnabled() {
        return true;
    }

    /**
     * The first option when the property has no value.
     */
    public Integer getDefaultValue() {
        final int[] values = getOptionValues();
        return values.length > 0 ? values[0] : 0;
    }

    public Integer getIntValue() {
        return getParsedValue(getPropertyName()).getValue(getDefaultValue());
    }

    public void setIntValue(int value) {
        saveValue(getPropertyName(), value);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.property_cell_radio;
    }

    /**
     * One button per option; the current value is checked before the listener is attached, so
     * showing it does not save it.
     */
    @Override
    public void onBindValue() {
        final RadioGroup group = (RadioGroup) valueView;
        final Context context = group.getContext();
        final int[] labels = getLabelResIds();
        final int[] values = getOptionValues();
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        for (int i = 0; i < values.length && i < labels.length; i++) {
            final RadioButton button = new RadioButton(context);
            button.setId(values[i]);
            button.setText(labels[i]);
            button.setEnabled(isSelectionEnabled());
            group.addView(button);
        }
        final Integer current = getIntValue();
        if (current != null) {
            group.check(current);
        }
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setIntValue(checkedId);
    }
}
