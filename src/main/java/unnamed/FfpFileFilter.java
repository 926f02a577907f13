package unnamed;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class FfpFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Directories are always rejected. Files are decided by StringsKt.endsWith on the name with
        // ".ffp" and false.
        return file.isDirectory() ?
                false :
                (StringsKt.endsWith(file.getName(), ".ffp", false));
    }
}
