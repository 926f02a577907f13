/*
 * Stores an integer setting as a boolean: any nonzero value saves true, and reading returns 1 or
 * 0, so setIntValue(5) reads back as 1.
 */
package unnamed;

public abstract class BooleanIntPreference extends BaseRadioSettingsFragment {
    @Override
    public final void setIntValue(int value) {
        saveValue(getPropertyName(), value != 0);
    }

    @Override
    public final Integer getIntValue() {
        return getParsedValue(getPropertyName()).getValue(Boolean.valueOf(getDefaultValue().intValue() != 0)).booleanValue() ? 1 : 0;
    }
}
