package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the files whose name contains the given text, ignoring case.
 */
public final class SearchNameFilter implements FileFilter {
    public final String nameFilter;

    public SearchNameFilter(String nameFilter) {
        this.nameFilter = nameFilter.toLowerCase(Locale.ROOT);
    }

    @Override
    public final boolean accept(File file) {
        return !file.isDirectory() && file.getName().toLowerCase(Locale.ROOT).contains(nameFilter);
    }
}
