package unnamed;

/**
 * A screen that wants the back press first. BaseFragmentActivity asks the shown fragment, and runs
 * the default back behaviour only when it returns false.
 */
public interface BackHandler {
    boolean onBackPressed();
}
