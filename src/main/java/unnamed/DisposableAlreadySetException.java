package unnamed;

/**
 * An exception indicating problems with the Disposable mechanics.
 */
public final class DisposableAlreadySetException extends IllegalStateException {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1644750035281290266L;

	/**
	 * Constructs the DisposableAlreadySetException.
	 */
	public DisposableAlreadySetException() {
		super("Disposable already set!");
	}
}
