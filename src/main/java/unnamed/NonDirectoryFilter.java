/*
 * Accepts any non-directory path, nonexistent ones included.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class NonDirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return !file.isDirectory();
    }
}
