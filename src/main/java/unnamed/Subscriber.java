package unnamed;

/**
 * Callbacks for a stream: subscription handle, each value, error, completion.
 */
public interface Subscriber<T> {

	void onSubscribe(Disposable d);

	void onNext(T value);

	void onError(Throwable e);

	void onComplete();

}
