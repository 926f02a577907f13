/*
 * Accepts names ending in lowercase .json (a.JSON is rejected), ignoring the directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class JsonFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return name.endsWith(".json");
    }
}
