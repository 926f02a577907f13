/*
 * Opens an ORMLite SQLite database at schema version 1, stored under the app's files directory. On
 * construction, if the database file does not exist yet, the helper copies an asset of the same
 * name into that file. `onCreate` and `onUpgrade` do nothing, so the tables come only from that
 * copied file. `close` closes the connection and also drops the cached DAO reference.
 */
package com.telmetia.tigershark.content;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.tigershark.model.info.dao.encrypted.EncryptedModelInfoDao;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger;
import unnamed.StringBuilderUtil;

@SuppressWarnings("WeakerAccess")
public class DbOpenHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Cleared on `close`, so a closed helper no longer hands out a DAO bound to it.
     */
    public RuntimeExceptionDao<EncryptedModelInfoDao, Integer> modelInfoDao;

    public DbOpenHelper(final Application application, final String databaseName) {
        // With a files directory at `/x/files` and the name `a.db`, the path becomes
        // `/x/files/a.db`; if there is no files directory, the bare name is used.
        super(application, (application.getFilesDir() != null)
                ? StringBuilderUtil.appendAndBuild(
                        new StringBuilder().append(application.getFilesDir().getAbsolutePath()),
                        File.separator, databaseName)
                : databaseName, null, 1);

        // Copy the bundled database from the assets on first use
        final File dbFile = new File(getDatabaseName());
        if (!dbFile.exists()) {
            InputStream dbAssetInputStream = null;
            OutputStream databaseOutputStream = null;
            try {
                dbAssetInputStream = application.getAssets().open(databaseName);
                // `openFileOutput` takes a name relative to the files directory, so the directory
                // path and one separator are removed; for example, `/x/files/a.db` drops 8+1
                // characters and leaves `a.db`.
                databaseOutputStream = application.openFileOutput(
                        dbFile.getAbsolutePath().substring(application.getFilesDir()
                                .getAbsolutePath().length() + 1), Context.MODE_PRIVATE);
                if (dbAssetInputStream != null && databaseOutputStream != null) {

                    int bytesRead;
                    final byte[] inputBuffer = new byte[1024];
                    // `read` returns -1 at end of stream, which ends the loop; the data is copied
                    // in 1024-byte chunks.
                    while ((bytesRead = dbAssetInputStream.read(inputBuffer)) > 0) {
                        databaseOutputStream.write(inputBuffer, 0, bytesRead);
                    }
                    databaseOutputStream.flush();
                }
            } catch (IOException e) {
                // An `IOException` is logged and not rethrown, so construction still finishes.
                Logger.error(e);
            } finally {
                // Each stream is closed on its own, so a failure closing one does not stop the
                // other from closing.
                closeQuietly(dbAssetInputStream);
                closeQuietly(databaseOutputStream);
            }
        }
    }

    @Override
    public void close() {
        super.close();
        modelInfoDao = null;
    }

    /**
     * A null argument is ignored, and an error on close is logged instead of thrown.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                Logger.error(ignore);
            }
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase,
            final ConnectionSource connectionSource) {

    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase,
            final ConnectionSource connectionSource, final int i, final int i1) {

    }
}
