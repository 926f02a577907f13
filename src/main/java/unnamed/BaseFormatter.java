/*
 * Abstract subclass of BaseDeviceFragment that adds no members of its own.
 */
package unnamed;

public abstract class BaseFormatter extends BaseDeviceFragment
{
}
