/*
 * An Element subclass that adds no state; code shares the single INSTANCE.
 */
package unnamed;

public final class EmptyPlaceholder extends Placeholder.Element {

	private static final long serialVersionUID = 1L;

	public static final EmptyPlaceholder INSTANCE = new EmptyPlaceholder();
}
