package unnamed;

/**
 * Interface used to receive failure callbacks.
 *
 */
public interface FailureListener {

  /**
   * Called when an operation has failed.
   *
   * @param  ex the Exception describing the error.
   */
  void onFailure(Exception ex);
}
