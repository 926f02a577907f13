package unnamed;

/**
 * An element that matched.
 */
public class MatchedElement implements ElementContext.Element {
}
