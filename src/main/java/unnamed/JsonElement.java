package unnamed;

/**
 * A node of a JSON tree: a primitive value, an array, an object or null.
 */
public abstract class JsonElement {
}
