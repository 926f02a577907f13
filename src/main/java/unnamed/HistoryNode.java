package unnamed;

import java.util.ArrayList;

public final class HistoryNode {
    public final int level;
    public final LayoutWidget owner;
    public LayoutWidget parent;
    public LayoutWidget previous;
    public LayoutWidget first;
    public LayoutWidget last;
    public LayoutWidget child;
    public LayoutWidget next;
    public ArrayList<LayoutWidget> children;
    public int depth;
    public int index;
    public float weight;
    public boolean pinned;
    public boolean selected;
    public boolean expanded;
    public boolean visible;
    public boolean dirty;

    /**
     * expanded is reset and then overwritten, so the argument always wins. weight starts at 0.
     * Only owner and level stay fixed afterward.
     */
    public HistoryNode(LayoutWidget owner, int level, boolean expanded) {
        this.expanded = false;
        this.weight = 0;
        this.owner = owner;
        this.level = level;
        this.expanded = expanded;
    }
}
