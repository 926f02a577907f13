/*
 * Exposes the `users` table, both as a whole and by row id, and the `coupling` table by row id,
 * through Android's content provider interface. Each operation maps the URI to a match code and
 * picks the table and where clause from that code. Any other URI throws
 * `IllegalArgumentException`. Delete, insert and update notify observers of the URI after writing.
 * Coupling rows can be queried and updated but not inserted or deleted, and only the `users`
 * collection accepts inserts.
 */
package com.telmetia.tigershark.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import unnamed.StringConcat;
import unnamed.TigersharkDbHelper;

/**
 * The database helper is created in `onCreate`, so every operation relies on `onCreate` having run
 * first.
 */
public class TigersharkContentProvider extends ContentProvider {

    public TigersharkDbHelper databaseHelper;


    public static final Uri CONTENT_URI = Uri.parse("content://com.telmetia.tigershark.provider");

    public static final UriMatcher uriMatcher;

    static {
        final String authority = "com.telmetia.tigershark.provider";
        // The root is given code -1, which equals `UriMatcher.NO_MATCH`, so both unmatched URIs
        // and the bare authority reach the `default` branches.
        uriMatcher = new UriMatcher(-1);
        // Code 33 means the `users` collection, 34 means one `users` row and 35 means one
        // `coupling` row; `#` matches only a numeric path segment.
        uriMatcher.addURI(authority, "users", 33);
        uriMatcher.addURI(authority, "users/#", 34);
        uriMatcher.addURI(authority, "coupling/#", 35);
    }

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {

        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        final int rowsAffected;
        switch (uriMatcher.match(uri)) {
            case 33:
                // The collection form applies the caller's selection, so a null selection deletes
                // every row.
                rowsAffected = database.delete("users", selection, selectionArgs);
                break;
            case 34:
                // The id form ignores the caller's selection and arguments; for example, `users/5`
                // becomes the clause `_id=5`.
                rowsAffected =
                        database.delete("users", new StringBuilder().append("_id=")
                                .append(uri.getLastPathSegment()).toString(), null);
                break;
            default:
                throw new IllegalArgumentException(
                        new StringBuilder().append("Not supported Uri: ").append(uri).toString());
        }

        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }

    @Override
    public final String getType(final Uri uri) {
        final String contentType;
        switch (uriMatcher.match(uri)) {
            case 33:
                contentType = "vnd.android.cursor.dir/com.telmetia.tigershark.users";
                break;
            case 34:
            // Single coupling rows report the same item MIME type as single users rows.
            case 35:
                contentType = "vnd.android.cursor.item/com.telmetia.tigershark.users";
                break;
            default:
                throw new IllegalArgumentException(
                        new StringBuilder().append("Not supported Uri: ").append(uri).toString());
        }
        return contentType;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        final Uri returnUri;
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case 33:
                // `SQLiteDatabase.insert` returns -1 on failure, and that value is appended
                // unchanged, giving `users/-1`.
                final long _id = database.insert("users", null, values);

                // Observers are notified before the new row's URI is built and returned.
                getContext().getContentResolver().notifyChange(uri, null);

                returnUri = Uri.withAppendedPath(uri, String.valueOf(_id));
                break;
            default:
                throw new IllegalArgumentException(
                        new StringBuilder().append("Not supported Uri: ").append(uri).toString());
        }

        return returnUri;
    }

    @Override
    public final boolean onCreate() {
        databaseHelper = new TigersharkDbHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        final String defaultSortOrder;
        switch (uriMatcher.match(uri)) {
            case 33:
                qb.setTables("users");
                defaultSortOrder = null;
                break;
            case 34:
                qb.setTables("users");
                // `SQLiteQueryBuilder` joins this id condition with the caller's selection using
                // AND, so both filters apply.
                qb.appendWhere(
                        new StringBuilder().append("_id=").append(uri.getLastPathSegment())
                                .toString());
                defaultSortOrder = null;
                break;
            case 35:
                qb.setTables("coupling");
                qb.appendWhere(
                        new StringBuilder().append("_id=").append(uri.getLastPathSegment())
                                .toString());
                defaultSortOrder = null;
                break;
            default:
                throw new IllegalArgumentException(
                        new StringBuilder().append("Not supported Uri: ").append(uri).toString());
        }

        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        final Cursor c = qb
                .query(db, projection, selection, selectionArgs, null, null, sortOrder != null ?
                        sortOrder : defaultSortOrder);
        return c;
    }

    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        final int rowsAffected;
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case 33:
                rowsAffected = database.update("users", values, selection, selectionArgs);
                break;
            case 34:
                // The id forms replace the caller's selection with a clause built from `_id=` and
                // the last path segment, so the selection arguments are dropped.
                rowsAffected =
                        database.update("users", values,
                                StringConcat.concat("_id=", uri.getLastPathSegment()), null);
                break;
            case 35:
                rowsAffected =
                        database.update("coupling", values,
                                StringConcat.concat("_id=", uri.getLastPathSegment()), null);
                break;
            default:
                throw new IllegalArgumentException(
                        new StringBuilder().append("Not supported Uri: ").append(uri).toString());
        }

        // Observers are notified even when the update changed no rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
}
