package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of a properties screen: section titles and property cells.
 */
public final class PropertyItems {
    public enum ItemType {
        TITLE,
        CELL
    }

    /**
     * One row: a title's text, or a cell's DevicePropertyRegistry key.
     */
    public static final class PropertyItem {
        public final ItemType type;
        public final String text;

        public PropertyItem(ItemType type, String text) {
            this.type = type;
            this.text = text;
        }

        /**
         * A title naming a string resource is shown in the current locale.
         */
        public String getTitle(Context context) {
            return ResourceUtil.resolveLocalized(context, text);
        }
    }

    /**
     * A fresh list of the screen's rows, which the caller may change; empty without a screen.
     */
    public static ArrayList<PropertyItem> build(FeatureHandler handler) {
        return handler != null ? new ArrayList<>(handler.items) : new ArrayList<PropertyItem>();
    }
}
