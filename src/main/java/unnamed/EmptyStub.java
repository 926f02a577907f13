/*
 * Adds nothing to BaseCompletionCallback; all behaviour is inherited unchanged.
 */
package unnamed;

public final class EmptyStub extends BaseCompletionCallback {

}
