/*
 * Compares the second file's lastModified with the first's, reversing the natural order so newer
 * times sort first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders files newest first. */
public final class LastModifiedComparator<T> implements Comparator<File> {
	@Override
	public int compare(File file, File otherFile) {
		return ComparisonsKt.compareValues(otherFile.lastModified(), file.lastModified());
	}
}
