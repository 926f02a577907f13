/*
 * Declares five agent mode constants; their ordinal order follows declaration order.
 */
package unnamed;

public enum AgentMode {
    AUTO,
    OFF,
    AGENT,
    AGENTLESS,
    AGENTLESS_SPRING
}
