/*
 * Settings row for the maximum number of cached entries, defaulting to 125. The picker model is
 * built from the values 5, 1000 and 5, stored under the setting's key and seeded with the current
 * value. The row shows the number as text. A feature flag can disable the row; otherwise the text
 * takes the primary text color.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

public final class MaxCacheEntriesSetting extends SettingsItem {
    @Override
    public PickValueDialogFragment.ValueDataAdapter createDataAdapter() {
        IntPropertyModel cacheModel = new IntPropertyModel(5, 1000, 5, null);
        // Must match getKey(), which returns the same key string.
        cacheModel.key = "PROP_MAX_CACHE_ENTRIES";
        // Seeding the model lets the picker open at the value currently in effect.
        cacheModel.setValue(getCurrentValue());
        return cacheModel;
    }

    @Override
    public Integer getDefaultValue() {
        return 125;
    }

    @Override
    public void updateDisplay(final Integer value) {
        // A null value clears the text instead of showing "null".
        if(value==null)
            ((TextView)valueView).setText(null);
        else
            ((TextView)valueView).setText(value.toString());
    }

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_MAX_CACHE_ENTRIES;
    }

    @Override
    public String getKey() {
        return "PROP_MAX_CACHE_ENTRIES";
    }

    @Override
    public void onBindValue() {
        ((TextView)valueView).setId(R.id.id_max_entries_stored);
        // The view id is assigned before the base binding runs.
        super.onBindValue();
        // When the PROP_WAMP_MAX_ENTRIES_DISABLED feature exists and is enabled, the row is
        // disabled. In every other case, including a missing feature, it keeps the primary text
        // color.
        FeatureValue featureModel=AbstractValueField.getFeature("PROP_WAMP_MAX_ENTRIES_DISABLED");
        if(featureModel!=null&&featureModel.isEnabled()){
            ((TextView) valueView).setEnabled(false);
        }else{
            ((TextView) valueView).setTextColor(PimUtils.getPrimaryTextColor(((TextView) valueView).getContext()));
        }

    }
}
