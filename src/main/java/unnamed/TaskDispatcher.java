package unnamed;

/**
 * A queue whose tasks DispatchRunnable3 runs; counter is read as each task runs.
 */
public class TaskDispatcher {
    public static int counter;
}
