/*
 * Accepts non-directory files whose names end in .ffp, matched case-sensitively.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class FirmwareFileFilter implements FileFilter {


    @Override
    public final boolean accept(File pathname) {
        return !pathname.isDirectory() && pathname.getName().endsWith(".ffp");
    }

}
