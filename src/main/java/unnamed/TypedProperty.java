/*
 * Property with an optional type; hasType is true whenever getType returns non-null.
 */
package unnamed;

public abstract class TypedProperty {
    public abstract JavaType getType();
    public boolean hasType() {
        return getType() != null;
    }

    public abstract String getTypeName();
}
