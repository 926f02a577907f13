/*
 * Finds the lowest and highest positions reachable from a layout anchor. Both directions recurse
 * through the anchor's targets, adding each target's margin, and cross the owning widget by its
 * size.
 */
package unnamed;

import java.util.ArrayList;

public final class OffsetCalculator {

	public WidgetSolver root = null;
	public final ArrayList<WidgetSolver> children = new ArrayList<>();

	public OffsetCalculator(WidgetSolver root) {
		this.root = root;
	}

	public static long minOffset(AnchorNode anchor, long position) {
		WidgetSolver relative = anchor.owner;
		// Anchors owned by a HelperSolver stop the walk at the given position.
		if (relative instanceof HelperSolver) {
			return position;
		}

		long min = position;
		for (LayoutDependency target : anchor.targets) {
			if (target instanceof AnchorNode) {
				AnchorNode targetAnchor = (AnchorNode) target;
				// Targets on the same widget are skipped, so that side is reached only through the
				// size step below.
				if (targetAnchor.owner != relative) {
					min = Math.min(min, minOffset(targetAnchor, targetAnchor.margin + position));
				}
			}
		}

		// From the end anchor, the walk also steps back to the start. For example, at position 100
		// with size 40, the start anchor is explored at 60, and 60 minus the start margin is also
		// a candidate.
		if (anchor == relative.endAnchor) {
			long size = relative.getSize();
			AnchorNode startAnchor = relative.startAnchor;
			long startPosition = position - size;
			min = Math.min(Math.min(min, minOffset(startAnchor, startPosition)), startPosition - startAnchor.margin);
		}
		return min;
	}

	public static long maxOffset(AnchorNode anchor, long position) {
		WidgetSolver relative = anchor.owner;
		if (relative instanceof HelperSolver) {
			return position;
		}

		long max = position;
		for (LayoutDependency target : anchor.targets) {
			if (target instanceof AnchorNode) {
				AnchorNode targetAnchor = (AnchorNode) target;
				if (targetAnchor.owner != relative) {
					max = Math.max(max, maxOffset(targetAnchor, targetAnchor.margin + position));
				}
			}
		}


		// This mirrors the minimum case. With the start at 100 and size 40, the end anchor is
		// explored at 140, and 140 minus the end margin is also a candidate.
		if (anchor == relative.startAnchor) {
			long size = relative.getSize();
			AnchorNode endAnchor = relative.endAnchor;
			long endPosition = position + size;
			max = Math.max(Math.max(max, maxOffset(endAnchor, endPosition)), endPosition - endAnchor.margin);
		}
		return max;
	}
}
