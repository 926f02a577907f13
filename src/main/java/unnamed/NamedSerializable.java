/*
 * Serializable holder of a single mutable, public name string.
 */
package unnamed;

import java.io.Serializable;

public class NamedSerializable implements Serializable {
     public String name;
}
