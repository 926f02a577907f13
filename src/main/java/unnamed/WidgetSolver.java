/*
 * Resolves one axis of a constraint widget: a start anchor, an end anchor and a size pin, linked
 * to other solvers' anchors through target and dependent lists. applyConstraint reads the two
 * target anchors, fixes the size from the match-constraint mode while it is still open, then
 * places the start and end anchors using the bias. Subclasses move values between the owner widget
 * and the solver through the four abstract methods.
 */
package unnamed;

public abstract class WidgetSolver implements SolverCallback {

    public enum AnchorMode {
        NONE,
        START,
        END,
        CENTER,
    }

    /**
     * Holds the size along this axis; its resolved flag controls placement in applyConstraint.
     */
    public final SolverPin solverPin;
    public int margin;
    public boolean resolved;
    final public SolverAnchor startAnchor;
    final public SolverAnchor endAnchor;
    public AnchorMode anchorMode;
    public OffsetCalculator resolutionNode;

    public ConstraintWidget owner;
    public ConstraintWidget.DimensionBehaviour dimensionBehaviour;
    public int matchConstraintMode;

    public WidgetSolver(ConstraintWidget widget) {
        this.solverPin = new SolverPin(this);
        this.margin = 0;
        this.resolved = false;
        this.startAnchor = new SolverAnchor(this);
        this.endAnchor = new SolverAnchor(this);
        this.anchorMode = AnchorMode.NONE;
        this.owner = widget;
    }

    public abstract void updateFromOwner();
    public abstract void updateFromResolution();
    public abstract void applyToWidget();
    public abstract boolean isResolutionComplete();

    /**
     * Makes a depend on b: b lists a among its dependents, and weight replaces any earlier weight
     * on a.
     */
    public static void connect(SolverAnchor a, SolverAnchor b, int weight) {
        a.targets.add(b);
        a.weight = weight;
        b.dependents.add(a);
    }

    /**
     * Works like connect, but a also targets this solver's own size pin and records the given
     * margin and pin. The pin passed in, not this solver's pin, receives a as a dependent.
     */
    public final void connectWithMargin(SolverAnchor a, SolverAnchor b, int margin, SolverPin pin) {
        a.targets.add(b);
        a.targets.add(this.solverPin);
        a.margin = margin;
        a.solverPin = pin;
        b.dependents.add(a);
        pin.dependents.add(a);
    }

    @Override
    public void onDependencyChanged(SolverCallback caller) {
    }

    /**
     * Maps the target anchor's type ordinal to a solver anchor: 1 and 3 go to the horizontal start
     * and end, 2 and 4 to the vertical start and end, and 5 to the vertical baseline. A missing
     * target or any other ordinal gives null.
     */
    public static SolverAnchor resolveAnchor(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget targetWidget = target.owner;
        // cases are the ordinals of the target's anchor type
        switch (target.type.ordinal()) {
            case 1:
                return targetWidget.horizontalSolver.startAnchor;
            case 3:
                return targetWidget.horizontalSolver.endAnchor;
            case 2:
                return targetWidget.verticalSolver.startAnchor;
            case 5:
                return targetWidget.verticalSolver.baseline;
            case 4:
                return targetWidget.verticalSolver.endAnchor;
            default: {
            }
        }
        return null;
    }

    /**
     * Does the same lookup by enum constant, with orientation choosing the axis: 0 means
     * horizontal and any other value vertical. LEFT and TOP give the start anchor and RIGHT and
     * BOTTOM the end anchor, even when the constant belongs to the other axis.
     */
    public static SolverAnchor resolveAnchorForSide(ConstraintAnchor anchor, int orientation) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget targetWidget = target.owner;
        WidgetSolver oppositeSide = (orientation == 0) ? targetWidget.horizontalSolver : targetWidget.verticalSolver;
        switch (target.type) {
            case LEFT:
            case TOP:
                return oppositeSide.startAnchor;
            case RIGHT:
            case BOTTOM:
                return oppositeSide.endAnchor;
            default:
                return null;
        }
    }

    /**
     * Returns zero until the size pin is resolved.
     */
    public long getResolvedValue() {
        return solverPin.resolved ? solverPin.value : 0;
    }

    public final void applyConstraint(ConstraintAnchor a, ConstraintAnchor c, int orientation) {

        SolverAnchor aSolver = resolveAnchor(a);
        SolverAnchor cSolver = resolveAnchor(c);
        // Both ends must already have values; otherwise the call returns with nothing changed.
        if (!aSolver.resolved || !cSolver.resolved) {
            return;
        }
        int leftMargin = a.getMargin();
        int rightMargin = c.getMargin();

        // Computes the room between the two ends: a start at 10 with margin 4 and an end at 110
        // with margin 6 give left 14, right 104 and size 90.
        int left = aSolver.value + leftMargin;
        int right = cSolver.value - rightMargin;

        int size = right - left;
        if (!solverPin.resolved) {
            if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                int dimension = size;
                switch (matchConstraintMode) {

                    case 0:
                        // spread: take the available space
                        dimension = getLimitedDimension(dimension, orientation);
                        solverPin.resolve(dimension);
                        break;
                    case 1:
                        // wrap: the wrapped size, no larger than the available space
                        dimension = getLimitedDimension(solverPin.wrapValue, orientation);
                        solverPin.resolve(Math.min(dimension, size));
                        break;
                    case 2:
                        // percent of the parent's size
                        ConstraintWidget rootParent = this.owner.horizontalParentWidget;
                        if (rootParent != null) {
                            SolverPin parentDimension = (orientation == 0) ? rootParent.horizontalSolver.solverPin : rootParent.verticalSolver.solverPin;
                            if (parentDimension.resolved) {
                                float p = (orientation == 0) ? this.owner.matchConstraintPercentWidth : this.owner.matchConstraintPercentHeight;
                                // Rounds to the nearest value: a resolved parent size of 300 at
                                // 0.25 gives 75.
                                dimension = (int) (parentDimension.value * p + 0.5f);
                                dimension = getLimitedDimension(dimension, orientation);
                                solverPin.resolve(dimension);
                            }
                        }
                        break;
                    case 3:
                        // ratio of the other side's size
                        WidgetSolver horizontal = this.owner.horizontalSolver;
                        WidgetSolver vertical = this.owner.verticalSolver;
                        // Nothing resolves when both axes use ratio mode; otherwise this axis
                        // takes its size from the other axis's pin.
                        if (horizontal.dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || horizontal.matchConstraintMode != 3
                                || vertical.dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || vertical.matchConstraintMode != 3) {

                            SolverPin target = (orientation == 0) ? this.owner.verticalSolver.solverPin : horizontal.solverPin;
                            if (target.resolved) {
                                float ratio = this.owner.dimensionRatioValue;
                                // A vertical size is the other size divided by the ratio, and a
                                // horizontal size is the ratio times it. With ratio 2 and a width
                                // of 101, the height is (int)(50.5 + 0.5) = 51.
                                if (orientation == 1) {
                                    dimension = (int) ((target.value / ratio) + 0.5f);
                                } else {
                                    dimension = (int) ((ratio * target.value) + 0.5f);
                                }
                                solverPin.resolve(dimension);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        if (!solverPin.resolved) {
            return;
        }

        // When the size fills the room exactly, the anchors take left and right unchanged.
        if (solverPin.value == size) {
            startAnchor.resolve(left);
            endAnchor.resolve(right);
            return;
        }

        float bias = orientation == 0 ? this.owner.horizontalBias : this.owner.verticalBias;
        // Both ends point at the same target anchor, so the margins are dropped and the widget is
        // centred on that point.
        if (aSolver == cSolver) {
            left = aSolver.value;
            right = cSolver.value;
            bias = 0.5f;
        }
        size = right - left;
        // Offsets the start by the bias share of the spare room: left 14, size 90, pin 60 and bias
        // 0.5 give start (int)(14.5 + 15) = 29 and end 89.
        startAnchor.resolve((int) (left + 0.5f + (size - solverPin.value) * bias));
        endAnchor.resolve(startAnchor.value + solverPin.value);

    }

    /**
     * With a positive max only the max applies, so min 50, max 200 and 30 give 30; with max 0 the
     * min applies, so min 50 and 30 give 50.
     */
    public final int getLimitedDimension(int dimension, int orientation) {
        if (orientation == 0) {
            int maxDimension = owner.maxWidth;
            int dimensionCalculated = Math.max(owner.minWidth, dimension);
            if (maxDimension > 0) {
                dimensionCalculated = Math.min(maxDimension, dimension);
            }
            if (dimensionCalculated != dimension) {
                return dimensionCalculated;
            }
        } else {
            int maxDimension = owner.maxHeight;
            int dimensionCalculated = Math.max(owner.minHeight, dimension);
            if (maxDimension > 0) {
                dimensionCalculated = Math.min(maxDimension, dimension);
            }
            if (dimensionCalculated != dimension) {
                return dimensionCalculated;
            }
        }
        return dimension;
    }
}
