/*
 * File filter that accepts regular files whose names end with the owning repository's extension
 * filter; directories are always rejected.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileNameFilter implements FileFilter {
    public FileNameFilter(FileRepository fileRepository) {
        this.owner = fileRepository;
    }

    @Override
    public final boolean accept(File file) {
        FileRepository repository = this.owner;
        // A repository that was null at construction fails here, on the first accept call, not in
        // the constructor.
        Intrinsics.checkNotNullParameter(repository, "this$0");
        if (file.isDirectory()) {
            return false;
        }
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.getName()");
        // The false argument makes the suffix match case-sensitive: with the filter ".log",
        // "a.log" is accepted and "a.LOG" is rejected.
        return StringsKt.endsWith(name, repository.extensionFilter, false);
    }

    public final FileRepository owner;
}
