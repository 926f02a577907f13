package unnamed;

/**
 * A source of values that observers subscribe to; each subclass delivers to the subscriber in
 * subscribeActual.
 */
public abstract class RecordStream<T> implements Renderer<T> {

  @Override
  public final void subscribe(Subscriber<? super T> subscriber) {
    try {
      subscribeActual(subscriber);
    } catch (NullPointerException npe) {
      throw npe;
    } catch (Throwable t) {
      NumericUtils.rethrowFatal(t);
      ErrorLogger.report(t);

      NullPointerException npe =
          new NullPointerException("Actually not, but can't throw other exceptions due to RS");
      npe.initCause(t);
      throw npe;
    }
  }

  public abstract void subscribeActual(Subscriber<? super T> subscriber);
}
