package unnamed;

import java.util.Objects;

/**
 * Row model for a menu entry, with equality over all seven fields. showDivider, toggleArrowView
 * and highlightText can still change after construction, and such a change alters both equals and
 * hashCode.
 */
public final class MenuModel {

    public final String name;
    public final int drawable;
    public boolean showDivider;
    public final boolean showExpand;
    public boolean toggleArrowView;
    public boolean highlightText;
    /**
     * False for every instance; the constructor cannot set it.
     */
    public final boolean showNewTag = false;

    public MenuModel(String name, int drawable, boolean showDivider, boolean showExpand, boolean toggleArrowView, boolean highlightText) {
        this.name = name;
        this.drawable = drawable;
        this.showDivider = showDivider;
        this.showExpand = showExpand;
        this.toggleArrowView = toggleArrowView;
        this.highlightText = highlightText;
    }

    /**
     * Compares name with Objects.equals, so two null names count as equal, then the int and each
     * flag in field order, returning false at the first mismatch.
     */
    public final boolean equals(Object other) {

        if (this == other) return true;
        if (!(other instanceof MenuModel)) return false;
        MenuModel that = (MenuModel) other;
        if (!Objects.equals(this.name, that.name)) return false;
        if (this.drawable != that.drawable) return false;
        if (this.showDivider != that.showDivider) return false;
        if (this.showExpand != that.showExpand) return false;
        if (this.toggleArrowView != that.toggleArrowView) return false;
        if (this.highlightText != that.highlightText) return false;
        return this.showNewTag == that.showNewTag;

    }

    // Booleans contribute 1 or 0 to the hash.
    public final int hashCode() {
        // Adds one field per step, in declaration order, to the running value times 31, wrapping
        // on int overflow. With name hash h, drawable d and every flag false, the result is (31h +
        // d) times 31 to the fifth. Changing a mutable flag while the object sits in a hash-based
        // collection leaves it under a stale hash.
        return (showNewTag ? 1 : 0) + (((highlightText ? 1 : 0) + (((toggleArrowView ? 1 : 0) + (((showExpand ? 1 : 0) + (((showDivider ? 1 : 0) + ((Integer.hashCode(drawable) + (name.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);

    }

    public final String toString() {

        boolean z2 = this.showDivider;
        boolean z3 = this.toggleArrowView;
        boolean z4 = this.highlightText;
        return "MenuModel(name=" + name + ", drawable=" + drawable + ", showDivider=" + z2 + ", showExpand=" + showExpand + ", toggleArrowView=" + z3 + ", highlightText=" + z4 + ", showNewTag=" + showNewTag + ")";

    }

}
