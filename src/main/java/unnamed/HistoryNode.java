/*
 * Mutable record holding a ConstraintWidget, a fixed level, links to related widgets, and layout
 * numbers and flags; it has no behaviour of its own.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class HistoryNode {
    public final int level;
    public final ConstraintWidget owner;
    public ConstraintWidget parent;
    public ConstraintWidget previous;
    public ConstraintWidget first;
    public ConstraintWidget last;
    public ConstraintWidget child;
    public ConstraintWidget next;
    public ArrayList<ConstraintWidget> children;
    public int depth;
    public int index;
    public float weight;
    public boolean pinned;
    public boolean selected;
    public boolean expanded;
    public boolean visible;
    public boolean dirty;

    /**
     * Only owner, level and expanded come from arguments; weight starts at 0 and the other fields
     * keep Java defaults of null, 0 and false.
     */
    public HistoryNode(ConstraintWidget owner, int level, boolean expanded) {
        this.expanded = false;
        this.weight = 0;
        this.owner = owner;
        this.level = level;
        this.expanded = expanded;
    }
}
