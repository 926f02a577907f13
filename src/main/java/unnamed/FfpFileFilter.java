package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class FfpFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Directories are always rejected. Files are decided by StringsKt.l on the name with
        // ".ffp" and false.
        return file.isDirectory() ?
                false :
                (StringsKt.l(file.getName(), ".ffp", false));
    }
}
