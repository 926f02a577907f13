/*
 * JSON model of one node in a view hierarchy, with a nested deserializer. serialize writes each
 * non-null field under a snake_case or plain key, then child nodes, then every extras entry as a
 * top-level key of the same object. The deserializer fills the known fields by key, reads children
 * recursively with itself, and collects every other key into the extras map. Unknown keys
 * therefore survive a read-then-write round trip at the same level.
 */
package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ViewNode implements JsonSerializable {
    /**
     * Every field is nullable, and a null field's key is omitted from the output.
     */
    public String renderingSystem;
    public String type;
    public String identifier;
    public String tag;
    public Double width;
    public Double height;
    public Double x;
    public Double y;
    public String visibility;
    public Double alpha;
    /**
     * Child nodes, serialized recursively.
     */
    public List<ViewNode> children;
    /**
     * Extra keys that are written flattened into this node's object, not nested under their own
     * key.
     */
    public Map<String, Object> extras;

    @Override
    public final void serialize(JsonWriterBase out, ILogger serializationContext) throws IOException {
        // Requires the writer to be a JsonEncoder; any other writer fails this cast.
        final JsonEncoder writer = (JsonEncoder) out;
        writer.beginObject();
        if (this.renderingSystem != null) {
            writer.name("rendering_system");
            writer.valueString(this.renderingSystem);
        }
        if (this.type != null) {
            writer.name("type");
            writer.valueString(this.type);
        }
        if (this.identifier != null) {
            writer.name("identifier");
            writer.valueString(this.identifier);
        }
        if (this.tag != null) {
            writer.name("tag");
            writer.valueString(this.tag);
        }
        if (this.width != null) {
            writer.name("width");
            writer.valueNumber(this.width);
        }
        if (this.height != null) {
            writer.name("height");
            writer.valueNumber(this.height);
        }
        if (this.x != null) {
            writer.name("x");
            writer.valueNumber(this.x);
        }
        if (this.y != null) {
            writer.name("y");
            writer.valueNumber(this.y);
        }
        if (this.visibility != null) {
            writer.name("visibility");
            writer.valueString(this.visibility);
        }
        if (this.alpha != null) {
            writer.name("alpha");
            writer.valueNumber(this.alpha);
        }
        // An empty list is omitted just like null, so reading it back yields null rather than an
        // empty list.
        if (this.children != null && !this.children.isEmpty()) {
            writer.name("children");
            // The whole list is passed to valueObject along with the logger.
            writer.valueObject(serializationContext, this.children);
        }
        if (this.extras != null) {
            // Each extras key becomes its own top-level key of this object. For example, extras
            // {"depth": 2} adds "depth": 2 next to "type".
            for (String key : this.extras.keySet()) {
                MapEntrySerializer.writeEntry(this.extras, key, writer, key, serializationContext);
            }
        }
        writer.endObject();
    }

    public static final class ViewNodeDeserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(final ObjectReader reader, final ILogger serializationContext) {
            // All fields start null, and keys that are absent leave them null.
            final ViewNode node = new ViewNode();
            reader.beginObject();
            // Created only when an unknown key appears, so a node with none ends with null extras,
            // not an empty map.
            HashMap<String, Object> map = null;
            // Reads key-value pairs until the next token is not a name, which marks the end of
            // this object.
            while (reader.peek() == JsonToken.NAME) {
                final String nextName = reader.nextName();
                switch (nextName) {
                    case "rendering_system": {
                        node.renderingSystem = reader.nextString();
                        continue;
                    }
                    case "type": {
                        node.type = reader.nextString();
                        continue;
                    }
                    case "identifier": {
                        node.identifier = reader.nextString();
                        continue;
                    }
                    case "tag": {
                        node.tag = reader.nextString();
                        continue;
                    }
                    case "width": {
                        // Accepts a JSON null, which leaves the field null.
                        node.width = reader.nextDoubleOrNull();
                        continue;
                    }
                    case "height": {
                        node.height = reader.nextDoubleOrNull();
                        continue;
                    }
                    case "x": {
                        node.x = reader.nextDoubleOrNull();
                        continue;
                    }
                    case "y": {
                        node.y = reader.nextDoubleOrNull();
                        continue;
                    }
                    case "visibility": {
                        node.visibility = reader.nextString();
                        continue;
                    }
                    case "alpha": {
                        node.alpha = reader.nextDoubleOrNull();
                        continue;
                    }
                    case "children": {
                        // Passes this deserializer so each child is parsed by the same rules.
                        node.children = reader.nextList(serializationContext, this);
                        continue;
                    }
                    default: {
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        // Reads the unknown key's value into the map under that key, whatever its
                        // JSON type.
                        reader.nextInto(serializationContext, map, nextName);
                        continue;
                    }
                }
            }
            reader.endObject();
            // Extras are attached only after the object is fully read.
            node.extras = map;
            return node;
        }
    }
}
