package unnamed;

import java.io.Serializable;

/**
 * Pairs a class with an optional name; equality and hash code use only the class.
 */
public final class NamedType implements Serializable
{
    private static final long serialVersionUID = 1;

    public final Class<?> type;

    public final int typeHash;

    /**
     * Optional name given for the type; an empty name is stored as null.
     */
    public String name;

    public NamedType(Class<?> type, String name)
    {
        this.type = type;
        // Derived from the class name alone, so it agrees with equals, which compares only the
        // class.
        typeHash = type.getName().hashCode();
        this.name = (name == null || name.length() == 0) ? null : name;
    }

    @Override
    public final boolean equals(Object o)
    {
    	if (o == this) return true;
    	if (o == null) return false;
    	if (o.getClass() != NamedType.class) return false;
    	NamedType other = (NamedType) o;
    	// The name is ignored, so two instances for one class with different names are equal.
    	if (this.type != other.type) return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
    	return typeHash;
    }

    @Override
    public final String toString()
    {
    	return "[NamedType, class "+type.getName()+", name: "+(name == null ? "null" : ("'"+name+"'"))+"]";
    }
}
