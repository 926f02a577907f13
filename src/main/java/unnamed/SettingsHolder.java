/*
 * Holds one ItemListParcelable in a final field set by the constructor.
 */
package unnamed;

public final class SettingsHolder {

    public final ItemListParcelable settings;

    public SettingsHolder(ItemListParcelable parcelable) {
        settings = parcelable;
    }
}
