/*
 * Single shared instance of a RenderScriptBase subclass that adds no members.
 */
package unnamed;

public final class DefaultTypeface extends RenderScriptBase {
    public static final DefaultTypeface INSTANCE = new DefaultTypeface();
}
