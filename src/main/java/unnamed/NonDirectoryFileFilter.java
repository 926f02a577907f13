/*
 * Accepts a file only if it is not a directory and FileUtils2.isDFile accepts its name; the
 * directory test runs first.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class NonDirectoryFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return !file.isDirectory() && FileUtils2.isDFile(file.getName());
    }
}
