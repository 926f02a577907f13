package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.telmetia.tigershark.R;

/**
 * A property row chosen from a drop-down list. Each entry's item id is the value it stands for;
 * choosing another entry saves that value under getPropertyName().
 */
public abstract class PreferenceBase extends AbstractValueField {
    /**
     * Labels of the entries, by position with getOptionValues().
     */
    public abstract int[] getLabelResIds();

    public String getPropertyName() {
        return null;
    }

    /**
     * By default an entry stands for its own label id.
     */
    public int[] getOptionValues() {
        return getLabelResIds();
    }

    /**
     * The first entry when the property has no value.
     */
    public Integer getDefaultValue() {
        final int[] values = getOptionValues();
        return values.length > 0 ? values[0] : 0;
    }

    public int getSelectedValue() {
        return getParsedValue(getPropertyName()).getValue(getDefaultValue());
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        saveValue(getPropertyName(), (int) id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.property_cell_spinner;
    }

    /**
     * Shows the entries with the current value selected; only a choice of another value is passed
     * to onItemSelected.
     */
    @Override
    public void onBindValue() {
        final Spinner spinner = (Spinner) valueView;
        final Context context = spinner.getContext();
        final int[] labels = getLabelResIds();
        final int[] values = getOptionValues();
        final String[] texts = new String[Math.min(labels.length, values.length)];
        int selected = 0;
        final int current = getSelectedValue();
        for (int i = 0; i < texts.length; i++) {
            texts[i] = context.getString(labels[i]);
            if (values[i] == current) {
                selected = i;
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, texts) {
            @Override
            public long getItemId(int position) {
                return values[position];
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((int) id != getSelectedValue()) {
                    PreferenceBase.this.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
