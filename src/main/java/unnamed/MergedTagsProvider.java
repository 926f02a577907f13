package unnamed;

import io.sentry.ILogger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
@ApiStatus.Internal
public final class MergedTagsProvider extends BaseTagsProvider {

    public final List<HeaderSource> sources;

    public MergedTagsProvider(List<HeaderSource> sources, ILogger parentProvider) {
        super(parentProvider);
        this.sources = sources;
    }

    @Override
    public final Map<String, String> collectTags() {
        // TreeMap sorts the keys. putAll runs in list order, so a later source overwrites an
        // earlier one for the same key. Null tag maps are skipped.
        Map<String, String> mergedTags = new TreeMap<>();
        for (HeaderSource source : sources) {
            final Map<String, String> sourceTags = source.getTags();
            if (sourceTags != null) {
                mergedTags.putAll(sourceTags);
            }
        }
        return mergedTags;
    }
}
