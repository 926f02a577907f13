package unnamed;

/**
 * A call to an API, with its priority.
 */
public abstract class ApiCall {
    public final int priority;

    protected ApiCall(int priority) {
        this.priority = priority;
    }
}
