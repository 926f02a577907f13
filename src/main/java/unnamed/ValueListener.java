package unnamed;

/**
 * Told each new value of something it watches.
 */
public interface ValueListener {
    void onValueChanged(Object value);
}
