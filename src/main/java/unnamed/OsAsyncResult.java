/*
 * A BaseViewModel typed to OsResult that adds no members.
 */
package unnamed;

public final class OsAsyncResult extends BaseViewModel<OsResult>
{
}
