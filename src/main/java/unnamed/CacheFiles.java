package unnamed;

import io.sentry.SentryOptions;

import java.io.File;

/**
 * Files the crash reporter keeps under its cache directory.
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    /**
     * Deletes the named file from the folder of the cache directory; nothing happens without a
     * cache directory or when the file is absent.
     */
    public static void delete(SentryOptions options, String folder, String fileName) {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null) {
            return;
        }
        File file = new File(new File(cacheDir, folder), fileName);
        if (file.exists() && !file.delete()) {
            options.getLogger().log(io.sentry.SentryLevel.ERROR, "Failed to delete: %s", file.getAbsolutePath());
        }
    }
}
