/*
 * Represents a zero-thickness guideline widget with a single active anchor: top when horizontal
 * (orientation 0) or left when vertical (orientation 1). It is positioned in its parent by an
 * offset from the start, an offset from the end, or a fraction of the parent's end. addToSolver
 * turns the chosen positioning into linear-system equations, plus bounds that keep a wrap-content
 * parent around the line. updateFromSolver reads the solved anchor position back into mX or mY and
 * stretches the line across the parent. setFinalValue lets a precomputed position replace those
 * equations on the next addToSolver pass.
 */
package unnamed;

import java.util.ArrayList;
import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;

public final class Guideline extends ConstraintWidget {

  public float guidePercent;
  public int guideBegin;
  public int guideEnd;
  public ConstraintAnchor anchor;
  public boolean needsUpdate;
  public int orientation;

  public Guideline() {
    // The -1 and -1.0 values mark each positioning mode as unset. addToSolver uses the first one
    // set, in the order begin, end, percent.
    this.guidePercent = -1.0F;
    this.guideBegin = -1;
    this.guideEnd = -1;
    this.anchor = mTop;
    this.orientation = 0;
    // Every anchor slot points at the single active anchor, so code walking the widget's anchors
    // sees only that one.
    mAnchors.clear();
    mAnchors.add(anchor);
    int count = mListAnchors.length;
    for (int i = 0; i < count; i++) {
      mListAnchors[i] = anchor;
    }
  }

  @Override
  public final void updateFromSolver(LinearSystem system, boolean optimize) {
    // Without a parent there is no size to span, so nothing is read back.
    if (mParent == null) {
      return;
    }
    int value = system.getObjectVariableValue(anchor);
    // Orientation 1 is vertical: the solved value is the x position, and the line spans the
    // parent's height with zero width.
    if (orientation == 1) {
      mX = value;
      mY = 0;
      setHeight(mParent.getHeight());
      setWidth(0);
    } else {
      mX = 0;
      mY = value;
      setWidth(mParent.getWidth());
      setHeight(0);
    }
  }

  public final void setFinalValue(int value) {
    anchor.setFinalValue(value);
    // needsUpdate makes the next addToSolver use this final value, and it makes the widget report
    // itself resolved.
    needsUpdate = true;
  }

  public final void setOrientation(int orientation) {
    // An unchanged orientation returns early, so the current anchor object is kept.
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    ArrayList<ConstraintAnchor> list = mAnchors;
    list.clear();
    if (this.orientation == 1) {
      anchor = mLeft;
    } else {
      anchor = mTop;
    }
    list.add(anchor);
    ConstraintAnchor[] anchorArray = mListAnchors;
    int length = anchorArray.length;
    for (int i = 0; i < length; i++) {
      anchorArray[i] = anchor;
    }
  }

  @Override
  public final void addToSolver(LinearSystem system, boolean optimize) {
    // The cast needs the parent to be a ConstraintWidgetContainer; any other parent type throws
    // ClassCastException.
    ConstraintWidget container = (ConstraintWidgetContainer) mParent;
    if (container == null) {
      return;
    }
    ConstraintAnchor begin = container.getAnchor(ConstraintAnchor.Type.LEFT);
    ConstraintAnchor end = container.getAnchor(ConstraintAnchor.Type.RIGHT);
    ConstraintWidget parentWidget = mParent;
    boolean parentWrapContent = parentWidget != null
      && parentWidget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
    // A horizontal guideline is placed between the parent's top and bottom.
    if (orientation == 0) {
      begin = container.getAnchor(ConstraintAnchor.Type.TOP);
      end = container.getAnchor(ConstraintAnchor.Type.BOTTOM);
      parentWidget = mParent;
      parentWrapContent = parentWidget != null
        && parentWidget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
    }
    // A final value pins the guide directly and adds only the wrap-content bounds. needsUpdate is
    // then cleared, so the next pass builds the normal equations again.
    if (needsUpdate && anchor.hasFinalValue()) {
      SolverVariable guide = system.createObjectVariable(anchor);
      system.addEquality(guide, anchor.getFinalValue());
      if (guideBegin != -1) {
        if (parentWrapContent) {
          system.addGreaterThan(system.createObjectVariable(end), guide, 0, 5);
        }
      } else if (guideEnd != -1 && parentWrapContent) {
        SolverVariable parentEnd = system.createObjectVariable(end);
        system.addGreaterThan(guide, system.createObjectVariable(begin), 0, 5);
        system.addGreaterThan(parentEnd, guide, 0, 5);
      }
      needsUpdate = false;
      return;
    }
    if (guideBegin != -1) {
      SolverVariable guide = system.createObjectVariable(anchor);
      system.addEquality(guide, system.createObjectVariable(begin), guideBegin, 8);
      if (parentWrapContent) {
        // With a wrap-content parent, the parent's end must stay at or past the guide, so the
        // parent grows to contain it.
        system.addGreaterThan(system.createObjectVariable(end), guide, 0, 5);
      }
    } else if (guideEnd != -1) {
      SolverVariable guide = system.createObjectVariable(anchor);
      SolverVariable parentEnd = system.createObjectVariable(end);
      system.addEquality(guide, parentEnd, -guideEnd, 8);
      if (parentWrapContent) {
        system.addGreaterThan(guide, system.createObjectVariable(begin), 0, 5);
        system.addGreaterThan(parentEnd, guide, 0, 5);
      }
    } else if (guidePercent != -1.0F) {
      SolverVariable guide = system.createObjectVariable(anchor);
      SolverVariable parentEnd = system.createObjectVariable(end);
      float percent = guidePercent;
      // guide = percent * parentEnd
      ArrayRow row = system.createRow();
      // The percent row uses only the parent's end variable. For example, percent 0.25 with the
      // end at 400 solves the guide to 100.
      row.variables.put(guide, -1.0F);
      row.variables.put(parentEnd, percent);
      system.addConstraint(row);
    }
  }

  @Override
  public final boolean allowedInBarrier() {
    return true;
  }

  @Override
  public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
    // Only the anchor types matching the orientation return the guide's anchor; every other type
    // yields null.
    switch (type) {
      case LEFT:
      case RIGHT:
        if (orientation == 1) {
          return anchor;
        }
        break;
      case TOP:
      case BOTTOM:
        if (orientation == 0) {
          return anchor;
        }
        break;
      default:
        break;
    }
    return null;
  }

  @Override
  public final boolean isResolvedHorizontally() {
    // Reports true from setFinalValue until an addToSolver pass consumes the final value.
    return needsUpdate;
  }

  @Override
  public final boolean isResolvedVertically() {
    return needsUpdate;
  }
}
