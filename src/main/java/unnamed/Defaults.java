/*
 * Holds a single zero constant on a ContextCompat subclass.
 */
package unnamed;

import androidx.core.content.ContextCompat;

public final class Defaults extends ContextCompat {

    public static final int DEFAULT_VALUE = 0;

}
