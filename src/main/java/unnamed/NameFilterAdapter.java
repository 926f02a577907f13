/*
 * Adapts a ModelFilter to FilenameFilter, accepting a file when the filter accepts its bare name;
 * the directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilterAdapter implements FilenameFilter {
    public final ModelFilter model;

    public NameFilterAdapter(ModelFilter modelFilter) {
        this.model = modelFilter;
    }

    @Override
    public final boolean accept(File file, String string) {
        return this.model.accepts(string);
    }
}
