package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The properties screen a UI_* model feature describes: a JSON array of sections, each an object
 * with an optional "title" (a string resource name or plain text) and the "cells" it lists (keys
 * of DevicePropertyRegistry).
 */
public final class FeatureHandler {
    public final ArrayList<PropertyItems.PropertyItem> items = new ArrayList<>();

    /**
     * A null, blank or malformed value describes an empty screen.
     */
    public FeatureHandler(String value) {
        final String text = value == null ? "" : value.trim();
        if (!text.startsWith("[")) {
            return;
        }
        try {
            final JSONArray sections = new JSONArray(text);
            for (int i = 0; i < sections.length(); i++) {
                final JSONObject section = sections.getJSONObject(i);
                if (section.has("title")) {
                    items.add(new PropertyItems.PropertyItem(PropertyItems.ItemType.TITLE, section.getString("title")));
                }
                final JSONArray cells = section.optJSONArray("cells");
                for (int j = 0; cells != null && j < cells.length(); j++) {
                    items.add(new PropertyItems.PropertyItem(PropertyItems.ItemType.CELL, cells.getString(j)));
                }
            }
        } catch (JSONException e) {
            Logger2.error("Malformed properties screen: %s", text);
            items.clear();
        }
    }
}
