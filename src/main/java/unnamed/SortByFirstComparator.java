/*
 * Orders SortableEntries.Entry objects by their first int field, smallest first; objects of any
 * other type throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SortByFirstComparator implements Comparator {
    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object obj1, Object obj2)
    {
        SortableEntries.Entry tmp = (SortableEntries.Entry)obj1;
        SortableEntries.Entry tmp2 = (SortableEntries.Entry)obj2;


        // Integer.compare cannot overflow the way subtracting the two fields could.
        return Integer.compare(tmp.first, tmp2.first);
    }
}
