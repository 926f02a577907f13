/*
 * Lists three outcome levels: informational, success and failure.
 */
package unnamed;

public enum Severity {
    INFO, SUCCESS, FAILURE
}
