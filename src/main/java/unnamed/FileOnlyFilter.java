package unnamed;

import java.io.File;
import java.io.FileFilter;

/** A {@link FileFilter} class for filtering only files, not folders */
public final class FileOnlyFilter implements FileFilter {

  @Override
  public boolean accept(File file) {
    // Anything that is not a directory passes, including paths that do not exist.
    return !file.isDirectory();
  }
}
