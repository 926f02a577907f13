/*
 * Combines the maps returned by several module loaders into one map sorted by key.
 */
package unnamed;

import io.sentry.ILogger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
@ApiStatus.Internal
public final class MergedTagsProvider extends io.sentry.internal.modules.ModulesLoader {

    public final List<io.sentry.internal.modules.IModulesLoader> sources;

    public MergedTagsProvider(List<io.sentry.internal.modules.IModulesLoader> sources, ILogger parentProvider) {
        super(parentProvider);
        this.sources = sources;
    }

    @Override
    public final Map<String, String> loadModules() {
        Map<String, String> mergedTags = new TreeMap<>();
        // Sources are merged in list order, so a key found in several maps keeps the value from
        // the later source; null maps are skipped.
        for (io.sentry.internal.modules.IModulesLoader source : sources) {
            final Map<String, String> sourceTags = source.getOrLoadModules();
            if (sourceTags != null) {
                mergedTags.putAll(sourceTags);
            }
        }
        return mergedTags;
    }
}
