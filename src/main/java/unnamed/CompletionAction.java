package unnamed;

/**
 * What an observer does when its source completes.
 */
public interface CompletionAction {
}
