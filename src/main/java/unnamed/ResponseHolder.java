/*
 * A DimensionNode built for a WidgetSolver, with no behaviour of its own.
 */
package unnamed;

public final class ResponseHolder extends DimensionNode {
    public ResponseHolder(WidgetSolver widgetSolver) {
        super(widgetSolver);
    }
}
