package unnamed;

/**
 * An install callback under the given name.
 */
public class InstallCallbackImpl {
    public final String name;

    public InstallCallbackImpl(String name) {
        this.name = name;
    }
}
