package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files of the type that a data files chip names, by the filters countFilesByType counts them with:
 * "Door", "Firmware", "Audit", "Export" (.dtf) and "DDL" (.ddl); any other name ("All") accepts every file.
 */
public final class SearchNameFilter implements FileFilter {
    public final String nameFilter;

    public SearchNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    @Override
    public final boolean accept(File file) {
        switch (nameFilter) {
            case "Door":
                return new NonDirectoryFileFilter().accept(file) || new DoorDdlFilter().accept(file);
            case "Firmware":
                return new FfpFileFilter().accept(file) || new FirmwareDdlFilter().accept(file);
            case "Audit":
                return new AuditFilter().accept(file);
            case "Export":
                return !file.isDirectory() && file.getName().endsWith(".dtf");
            case "DDL":
                return !file.isDirectory() && file.getName().endsWith(".ddl");
            default:
                return !file.isDirectory();
        }
    }
}
