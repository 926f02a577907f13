package unnamed;

import java.util.Comparator;

/**
 * Orders slots by ascending id; PriorityGoalRow uses it to keep its goals sorted.
 */
public final class ArrayRowComparator implements Comparator<Slot>
{
    @Override
    public final int compare(Slot a, Slot b)
    {
        return a.id - b.id;
    }
}
