package unnamed;

/**
 * A data file's popup menu as ShareDiagnosticMenuListener sees it: the callback that receives the
 * menu's item clicks.
 */
public final class MenuHost {
    public final MenuCallback callback;

    public MenuHost(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Marks the object that handles the menu's item clicks.
     */
    public interface MenuCallback {
    }
}
