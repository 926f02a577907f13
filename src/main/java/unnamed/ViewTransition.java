package unnamed;

public final class ViewTransition {
    /** An entry of ViewTransitionController's pending and active transition lists. */
    public static final class ViewTransitionItem {
    }
}
