package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the firmware files kept as .hex files (the data files screen also counts .ffp files as firmware).
 */
public final class FirmwareDdlFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return !file.isDirectory() && file.getName().toLowerCase().endsWith(".hex");
    }
}
