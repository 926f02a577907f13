package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter to accept files with '.hex' extension.
 */
public final class HexFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        // The match is case-sensitive, so "FW.HEX" is rejected. Directories are rejected even when
        // named *.hex.
        return !file.isDirectory() && file.getName().endsWith(".hex");
    }
}
