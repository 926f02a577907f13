package unnamed;

/**
 * Declares nothing itself; subclasses must satisfy both RenderScriptBase and Subscriber<T>.
 */
public abstract class ClassSerializer<T> extends RenderScriptBase implements Subscriber<T> {}
