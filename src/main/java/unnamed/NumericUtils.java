/*
 * Two static helpers: formatting a double to three decimals and rethrowing only the fatal kinds of
 * Throwable.
 */
package unnamed;

import java.util.Arrays;

public final class NumericUtils {
    public static String formatThreeDecimals(double d) {
        // Uses the default locale, so 2.5 becomes "2.500" or "2,500" depending on the locale's
        // decimal separator.
        String result = String.format("%." + 3 + 'f', Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        return result;
    }

    /**
     * Any other Throwable returns normally, so the caller must deal with it.
     */
    public static void rethrowFatal(final Throwable th) {
        if (th instanceof VirtualMachineError) {
            throw (VirtualMachineError) th;
        } else if (th instanceof ThreadDeath) {
            throw (ThreadDeath) th;
        } else if (th instanceof LinkageError) {
            throw (LinkageError) th;
        }
    }
}
