/*
 * Adds nothing to StateHolderBase; all state and behaviour come from it.
 */
package unnamed;

public final class DefaultStateHolder extends StateHolderBase {
}
