/*
 * NamedJsonModel whose type is always the fixed string "page".
 */
package unnamed;

public final class PageTypeProvider extends NamedJsonModel {
	@Override
	public final String getType() {
		return "page";
	}
}
