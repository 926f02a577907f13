package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the property templates that can be imported: .dtf files.
 */
public final class PropertyFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return !file.isDirectory() && file.getName().toLowerCase().endsWith(".dtf");
    }
}
