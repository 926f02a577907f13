package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads one section of the device settings menu from its JSON object, for example
 * {"title": "Lock", "options": ["ITSSetDateTimeViewController", "ITSDoFDRViewController"]}: the
 * title becomes a TITLE item and each option name an OPTION item, in that order.
 */
public final class FileListParser {
    public final JSONObject section;

    public FileListParser(JSONObject section) {
        this.section = section;
    }

    public final ArrayList<Item> parseItems() {
        ArrayList<Item> items = new ArrayList<>();
        String title = section.optString("title", null);
        if (title != null) {
            items.add(new Item(title, ItemType.TITLE));
        }
        JSONArray options = section.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                String key = options.optString(i, null);
                if (key != null && !options.isNull(i)) {
                    items.add(new Item(key, ItemType.OPTION));
                }
            }
        }
        return items;
    }

    public enum ItemType {
        TITLE,
        OPTION
    }

    /**
     * One menu row: an option's controller name (the ViewControllerRegistry key), or a title.
     */
    public static final class Item {
        public final String key;
        public final ItemType type;

        public Item(String key, ItemType type) {
            this.key = key;
            this.type = type;
        }
    }
}
