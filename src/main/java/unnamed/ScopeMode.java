/*
 * Four scope modes as plain enum constants; their ordinals follow declaration order.
 */
package unnamed;

public enum ScopeMode {
    CURRENT,
    ISOLATION,
    GLOBAL,
    COMBINED
}
