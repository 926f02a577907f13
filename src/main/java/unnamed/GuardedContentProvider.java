/*
 * Provides a ContentProvider base whose four data methods do no data work. Each one first passes
 * the provider to its guard, then returns a fixed empty result.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.jetbrains.annotations.ApiStatus;

/**
 * Base {@link ContentProvider} whose data methods only pass the provider to a guard
 * and return empty results.
 */
@ApiStatus.Internal
public abstract class GuardedContentProvider extends ContentProvider {
  /**
   * Each provider instance creates its own checker.
   */
  public final io.sentry.android.core.internal.util.ContentProviderSecurityChecker guard = new io.sentry.android.core.internal.util.ContentProviderSecurityChecker();

  @Override
  public final int delete(
      final Uri uri, final String selection, final String[] selectionArgs) {
    // Any exception from the check reaches the caller before the constant result is returned.
    // delete and update report 0 rows; insert and query return null.
    guard.checkPrivilegeEscalation(this);
    return 0;
  }

  @Override
  public final Uri insert(final Uri uri, final ContentValues values) {
    guard.checkPrivilegeEscalation(this);
    return null;
  }

  @Override
  public final Cursor query(
      final Uri uri,
      final String[] projection,
      final String selection,
      final String[] selectionArgs,
      final String sortOrder) {
    guard.checkPrivilegeEscalation(this);
    return null;
  }

  @Override
  public final int update(
      final Uri uri,
      final ContentValues values,
      final String selection,
      final String[] selectionArgs) {
    guard.checkPrivilegeEscalation(this);
    return 0;
  }
}
