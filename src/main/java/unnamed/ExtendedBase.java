/*
 * Adds no members to ListenerRegistry; it is a bare subclass.
 */
package unnamed;

public class ExtendedBase extends ListenerRegistry {}
