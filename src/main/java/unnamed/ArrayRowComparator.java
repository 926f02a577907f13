/*
 * Orders solver variables by ascending id, by subtracting their ids; PriorityGoalRow uses it to
 * sort goals.
 */
package unnamed;

import java.util.Comparator;

import androidx.constraintlayout.core.SolverVariable;

public final class ArrayRowComparator implements Comparator<SolverVariable>
{
    @Override
    public final int compare(SolverVariable a, SolverVariable b)
    {
        return a.id - b.id;
    }
}
