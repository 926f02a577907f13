/*
 * Abstract screen subtype of AbstractScreen that adds no members of its own.
 */
package unnamed;

public abstract class BaseScreen extends AbstractScreen {
}
