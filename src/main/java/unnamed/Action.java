package unnamed;

/**
 * A step that does its work when executed.
 */
public abstract class Action {
    public abstract void execute();
}
