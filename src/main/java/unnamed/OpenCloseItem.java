package unnamed;

/**
 * A contact or input property chosen between its active-open and active-closed states.
 */
public abstract class OpenCloseItem extends BaseRadioSettingsFragment {
    public abstract int getOpenValue();

    public abstract int getClosedValue();

    public abstract int getOpenTitleResId();

    public abstract int getCloseTitleResId();

    @Override
    public int[] getLabelResIds() {
        return new int[]{getOpenTitleResId(), getCloseTitleResId()};
    }

    @Override
    public int[] getOptionValues() {
        return new int[]{getOpenValue(), getClosedValue()};
    }
}
