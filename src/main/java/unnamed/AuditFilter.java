package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the audits read from locks: .Ann, .Knn and .Fnn files and .gaf files.
 */
public final class AuditFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return !file.isDirectory() && file.getName().lastIndexOf(".") < file.getName().length() - 1 && (FileUtils2.isKeyFile(file.getName()) || file.getName().toLowerCase().endsWith(".gaf"));
    }
}
