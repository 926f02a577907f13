/*
 * Contract for turning values into strings, optionally as a given class, with a reset.
 */
package unnamed;

public interface ValueFormatter {

    public void reset();

    public String format(Object value);

    public String formatAs(Object value, Class<?> cls);
}
