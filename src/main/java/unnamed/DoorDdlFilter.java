package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the door files kept as .dpf files (the data files screen also counts .Dnn files as door files).
 */
public final class DoorDdlFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return !file.isDirectory() && file.getName().toLowerCase().endsWith(".dpf");
    }
}
