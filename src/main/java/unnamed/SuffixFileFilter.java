/*
 * Accepts only non-directory entries whose name ends with the repository's extensionFilter, read
 * at each call, compared case-sensitively; directories are always rejected.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SuffixFileFilter implements FileFilter {
    public final FileRepository owner;

    public SuffixFileFilter(FileRepository fileRepository) {
        this.owner = fileRepository;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        FileRepository repository = this.owner;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        if (!file.isDirectory()) {
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "it.getName()");
            // e.g. with extensionFilter ".log", app.log passes but APP.LOG does not.
            if (StringsKt.endsWith(name, repository.extensionFilter, false)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
