package unnamed;

/**
 * Declares nothing itself; subclasses must satisfy both RecordStream<T> and Subscriber<T>.
 */
public abstract class ClassSerializer<T> extends RecordStream<T> implements Subscriber<T> {}
