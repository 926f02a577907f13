package unnamed;

/** Resolves match_parent sides of a widget directly in the linear system when the container is not wrap_content. */
public final class ConstraintMatchMeasurer {
	public static final boolean[] matchParentFlags = new boolean[3];

	public static void measureMatchParent(
		ConstraintWidgetContainer constraintWidgetContainer, LinearSystem2 system, ConstraintWidget widget) {
		// Both start at -1. Each becomes 2 only when its axis is resolved below.
		widget.p = -1;
		widget.q = -1;
		if (constraintWidgetContainer.V[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
			&& widget.V[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
			ConstraintAnchor left = widget.K;
			int leftMargin = left.g;
			int width = constraintWidgetContainer.o();
			ConstraintAnchor right = widget.M;
			// Worked example: container width 300 and margins 10 and 20 give left 10, right edge
			// 280 and span 270.
			int rightEdge = width - right.g;
			left.i = system.k(left);
			right.i = system.k(right);
			system.d(widget.K.i, leftMargin);
			system.d(widget.M.i, rightEdge);
			widget.p = 2;
			widget.b0 = leftMargin;
			int resolvedWidth = rightEdge - leftMargin;
			widget.X = resolvedWidth;
			int minWidth = widget.e0;
			// If the span is below e0, X takes e0. This includes a negative span from margins that
			// exceed the container.
			if (resolvedWidth < minWidth) {
				widget.X = minWidth;
			}
		}
		if (constraintWidgetContainer.V[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
			&& widget.V[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
			ConstraintAnchor top = widget.L;
			int topMargin = top.g;
			int height = constraintWidgetContainer.i();
			ConstraintAnchor bottom = widget.N;
			int bottomEdge = height - bottom.g;
			top.i = system.k(top);
			bottom.i = system.k(bottom);
			system.d(widget.L.i, topMargin);
			system.d(widget.N.i, bottomEdge);
			// The baseline is pinned d0 below the top only when d0 > 0 or j0 == 8.
			if (widget.d0 > 0 || widget.j0 == 8) {
				ConstraintAnchor baseline = widget.O;
				baseline.i = system.k(baseline);
				system.d(widget.O.i, widget.d0 + topMargin);
			}
			widget.q = 2;
			widget.c0 = topMargin;
			int resolvedHeight = bottomEdge - topMargin;
			widget.Y = resolvedHeight;
			int minHeight = widget.f0;
			if (resolvedHeight < minHeight) {
				widget.Y = minHeight;
			}
		}
	}

	/**
	 * True only when every bit of flag is set, and always true for flag 0. For example, 0b0110 has
	 * 0b0100 but not 0b0101.
	 */
	public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
