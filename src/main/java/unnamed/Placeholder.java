package unnamed;

import java.io.Serializable;

/**
 * A stand-in for a missing value.
 */
public final class Placeholder {
    public static class Element implements Serializable {
    }
}
