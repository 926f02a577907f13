/*
 * Concrete subclass of ParcelWriter that adds no members or overrides.
 */
package unnamed;

public class ParcelWriterImpl extends ParcelWriter
{
}
