/*
 * Receiver that takes a scope object through captureEvent.
 */
package unnamed;

public
interface EventSink
{
	void captureEvent(io.sentry.IScope event);
}
