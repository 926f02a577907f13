/*
 * Goal row for the constraint solver that tracks which variables carry goal strength. Each goal
 * variable holds a nine-entry goalStrengthVector, compared from index 8 downward. updateFromRow
 * folds a pivot row into the goals, adding and removing variables through addToGoal and
 * removeGoal, which keep each variable's inGoal flag in step. getPivotCandidate picks a variable
 * from those goals. The shared accessor is a cursor that each method overwrites.
 */
package unnamed;

import java.util.Arrays;
import androidx.constraintlayout.core.ArrayRow;

/**
 * Goal row of the linear solver; keeps its goal variables ordered by id.
 */
public final class PriorityGoalRow extends ArrayRow
{
    /**
     * Only the first numGoals slots are live; both arrays start at 128 and double when full, so
     * the 129th goal grows them to 256.
     */
    public Slot[] arrayGoals = new Slot[128];
    public Slot[] sortArray = new Slot[128];
    public int numGoals = 0;

    public final GoalVariableAccessor accessor = new GoalVariableAccessor();

    public PriorityGoalRow(ObjectPool2 pool)
    {
        super(pool);
    }

    /**
     * Returns the goal that is not avoided and whose vector, read from index 8 down, is smallest
     * among those whose first non-zero entry is negative; it returns null if none qualifies. For
     * example, -1 at index 7 beats -0.5 there. An all-zero vector never qualifies.
     */
    @Override
    public final Slot getPivotCandidate(boolean[] avoid)
    {
        int pivot = -1;
        for (int i = 0; i < numGoals; i++)
        {
            Slot v = arrayGoals[i];
            // avoid is indexed by variable id, so it must be longer than the largest goal id.
            if (avoid[v.id])
            {
                continue;
            }
            accessor.variable = v;

            if (pivot == -1)
            {
                // the first non-zero strength, from the highest, must be negative
                boolean found = false;
                for (int j = 8; j >= 0; j--)
                {
                    float value = accessor.variable.goalStrengthVector[j];
                    if (value > 0)
                    {
                        break;
                    }
                    if (value < 0)
                    {
                        found = true;
                        break;
                    }
                }

                if (found)
                {
                    pivot = i;
                }
            } else
            {
                // Once a pivot exists, a later goal replaces it only if it is smaller at the first
                // index where they differ, counting from the top. Such a goal also has a negative
                // leading entry, so the sign test is not repeated. Equal vectors keep the earlier
                // pivot.
                Slot currentPivot = arrayGoals[pivot];
                boolean foundPivot = false;
                for (int j = 8; j >= 0; j--)
                {
                    float goalValue = currentPivot.goalStrengthVector[j];
                    float value = accessor.variable.goalStrengthVector[j];

                    if (value == goalValue)
                    {
                        continue;
                    }
                    if (value < goalValue)
                    {
                        foundPivot = true;
                    } else
                    {
                        foundPivot = false;
                    }
                    break;
                }

                if (foundPivot)
                {
                    pivot = i;
                }
            }
        }

        if (pivot == -1)
        {
            return null;
        }
        return arrayGoals[pivot];
    }

    @Override
    public final boolean isEmpty()
    {
        return numGoals == 0;
    }

    @Override
    public final void updateFromRow(LinearSystem2 system, ArrayRow arrayRow, boolean simplify)
    {
        Slot pivotVariable = arrayRow.variable;
        // A row without a pivot variable leaves the goal unchanged.
        if (pivotVariable == null)
        {
            return;
        }

        // Each variable in the row, with coefficient amount, gets the pivot's strengths scaled by
        // amount: added to its own if it is already a goal, copied over otherwise. Entries whose
        // magnitude drops below 0.0001 become 0. For example, pivot strength 2 at index 3 with
        // amount 0.5 adds 1.0 there.
        ArrayRowVariables variables = arrayRow.variables;
        int currentSize = variables.getCurrentSize();
        for (int i = 0; i < currentSize; i++)
        {
            Slot variable = variables.getVariable(i);
            float amount = variables.getVariableValue(i);
            accessor.variable = variable;

            boolean isDirect = variable.inGoal;
            if (isDirect)
            {
                boolean doesNotExist = true;

                for (int j = 0; j < 9; j++)
                {
                    accessor.variable.goalStrengthVector[j] += pivotVariable.goalStrengthVector[j] * amount;
                    if (Math.abs(accessor.variable.goalStrengthVector[j]) < 0.0001F)
                    {
                        accessor.variable.goalStrengthVector[j] = 0;
                    } else
                    {
                        doesNotExist = false;
                    }
                }

                // A goal whose entries have all cancelled to zero leaves the goal list.
                if (doesNotExist)
                {
                    removeGoal(accessor.variable);
                }

                // isDirect now means the variable must be added: existing goals are not added
                // again, new ones are.
                isDirect = false;
            } else
            {
                for (int j = 0; j < 9; j++)
                {
                    float value = pivotVariable.goalStrengthVector[j];
                    if (value != 0)
                    {
                        value *= amount;
                        if (Math.abs(value) < 0.0001F)
                        {
                            value = 0;
                        }
                        accessor.variable.goalStrengthVector[j] = value;
                    } else
                    {
                        accessor.variable.goalStrengthVector[j] = 0;
                    }
                }

                isDirect = true;
            }

            if (isDirect)
            {
                addToGoal(variable);
            }
            // The row constant is folded in with the same coefficient.
            constant += arrayRow.constant * amount;
        }

        // As the last step, the pivot variable is always dropped from the goals.
        removeGoal(pivotVariable);
    }

    public final void addToGoal(Slot variable)
    {
        if (numGoals + 1 > arrayGoals.length)
        {
            arrayGoals = Arrays.copyOf(arrayGoals, arrayGoals.length * 2);
            sortArray = Arrays.copyOf(arrayGoals, arrayGoals.length * 2);
        }

        arrayGoals[numGoals] = variable;
        numGoals++;
        if (numGoals > 1 && arrayGoals[numGoals - 1].id > variable.id)
        {
            for (int i = 0; i < numGoals; i++)
            {
                sortArray[i] = arrayGoals[i];
            }
            Arrays.sort(sortArray, 0, numGoals, new ArrayRowComparator());
            for (int i = 0; i < numGoals; i++)
            {
                arrayGoals[i] = sortArray[i];
            }
        }
        // Marks the variable so that updateFromRow adds to its strengths instead of overwriting
        // them, and calls addToRow with this row.
        variable.inGoal = true;
        variable.addToRow(this);
    }

    public final void removeGoal(Slot variable)
    {
        // Searches by identity; removal shifts later goals left by one and keeps their order. A
        // variable that is not in the list is ignored and its inGoal flag is left unchanged.
        for (int i = 0; i < numGoals; i++)
        {
            Slot v = arrayGoals[i];
            if (v == variable)
            {
                while (i < numGoals - 1)
                {
                    arrayGoals[i] = arrayGoals[i + 1];
                    i++;
                }
                numGoals--;
                variable.inGoal = false;
                break;
            }
        }

    }

    @Override
    public final String toString()
    {
        String result = " goal -> (" + constant + ") : ";
        for (int i = 0; i < numGoals; i++)
        {
            Slot v = arrayGoals[i];
            accessor.variable = v;
            result += accessor + " ";
        }
        return result;
    }

    /**
     * Formats the current variable's nine strengths, followed by the variable itself.
     */
    public final class GoalVariableAccessor
    {
        public Slot variable;

        @Override
        public final String toString()
        {
            String result = "[ ";
            if (variable != null)
            {
                for (int i = 0; i < 9; i++)
                {
                    result += variable.goalStrengthVector[i] + " ";
                }
            }
            result += "] " + variable;
            return result;
        }
    }
}
