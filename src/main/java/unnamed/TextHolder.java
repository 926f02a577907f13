/*
 * HolderBase subclass that adds one mutable CharSequence field, text.
 */
package unnamed;

public final class TextHolder extends HolderBase {
    public CharSequence text;
}
