package unnamed;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the crash reporter's scope on disk: each part (breadcrumbs, contexts, trace, replay) is
 * written as JSON to a file of its own in the ".scope-cache" folder of the cache directory.
 */
public final class BreadcrumbWriter {
    public final SentryOptions options;

    public BreadcrumbWriter(SentryOptions options) {
        this.options = options;
    }

    /**
     * Nothing is written without a cache directory; a failed write is logged.
     */
    public void store(Object entity, String fileName) {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null) {
            return;
        }
        File dir = new File(cacheDir, ".scope-cache");
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName)), StandardCharsets.UTF_8)) {
            options.getSerializer().serialize(entity, writer);
        } catch (Exception e) {
            options.getLogger().log(SentryLevel.ERROR, e, "Error persisting entity: %s", fileName);
        }
    }
}
