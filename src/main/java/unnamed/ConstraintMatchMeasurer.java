package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/** Resolves match_parent sides of a widget directly in the linear system when the container is not wrap_content. */
public final class ConstraintMatchMeasurer {
	public static final boolean[] matchParentFlags = new boolean[3];

	public static void measureMatchParent(
		ConstraintWidgetContainer constraintWidgetContainer, LinearSystem system, ConstraintWidget widget) {
		// Both start at -1. Each becomes 2 only when its axis is resolved below.
		widget.mHorizontalResolution = -1;
		widget.mVerticalResolution = -1;
		if (constraintWidgetContainer.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
			&& widget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
			ConstraintAnchor left = widget.mLeft;
			int leftMargin = left.mMargin;
			int width = constraintWidgetContainer.getWidth();
			ConstraintAnchor right = widget.mRight;
			// Worked example: container width 300 and margins 10 and 20 give left 10, right edge
			// 280 and span 270.
			int rightEdge = width - right.mMargin;
			system.createObjectVariable(left);
			system.createObjectVariable(right);
			system.addEquality(widget.mLeft.getSolverVariable(), leftMargin);
			system.addEquality(widget.mRight.getSolverVariable(), rightEdge);
			widget.mHorizontalResolution = 2;
			widget.setX(leftMargin);
			int resolvedWidth = rightEdge - leftMargin;
			widget.setWidth(resolvedWidth);
			int minWidth = widget.getMinWidth();
			// A span below the minimum width gives the minimum width. This includes a negative span
			// from margins that exceed the container.
			if (resolvedWidth < minWidth) {
				widget.setWidth(minWidth);
			}
		}
		if (constraintWidgetContainer.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
			&& widget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
			ConstraintAnchor top = widget.mTop;
			int topMargin = top.mMargin;
			int height = constraintWidgetContainer.getHeight();
			ConstraintAnchor bottom = widget.mBottom;
			int bottomEdge = height - bottom.mMargin;
			system.createObjectVariable(top);
			system.createObjectVariable(bottom);
			system.addEquality(widget.mTop.getSolverVariable(), topMargin);
			system.addEquality(widget.mBottom.getSolverVariable(), bottomEdge);
			// The baseline is pinned its baseline distance below the top only when that distance is
			// above 0 or the widget is GONE (8).
			if (widget.getBaselineDistance() > 0 || widget.getVisibility() == 8) {
				ConstraintAnchor baseline = widget.mBaseline;
				system.createObjectVariable(baseline);
				system.addEquality(widget.mBaseline.getSolverVariable(), widget.getBaselineDistance() + topMargin);
			}
			widget.mVerticalResolution = 2;
			widget.setY(topMargin);
			int resolvedHeight = bottomEdge - topMargin;
			widget.setHeight(resolvedHeight);
			int minHeight = widget.getMinHeight();
			if (resolvedHeight < minHeight) {
				widget.setHeight(minHeight);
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
