/*
 * Lowercases both names in Locale.ROOT so the order does not depend on the device locale; for
 * example, "b.txt" comes after "A.txt".
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import java.util.Locale;

/** Orders files by name, ignoring case. */
public final class NameComparator<T> implements Comparator<File> {
	@Override public int compare(File a, File b) {
		String lowerName = a.getName().toLowerCase(Locale.ROOT);
		String otherLowerName = b.getName().toLowerCase(Locale.ROOT);
		return ComparisonsKt.compareValues(lowerName, otherLowerName);
	}
}
