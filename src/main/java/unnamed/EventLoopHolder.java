/*
 * Gives each thread its own lazily created coroutine EventLoop. The first call on a thread stores
 * a BlockingEventLoop bound to that thread, and later calls on that thread return the same one.
 */
package unnamed;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.BlockingEventLoop;

public final class EventLoopHolder {
    public static final ThreadLocal<EventLoop> eventLoop = new ThreadLocal<>();

    public static EventLoop currentEventLoop() {
        ThreadLocal<EventLoop> eventLoop = EventLoopHolder.eventLoop;
        EventLoop loop = eventLoop.get();
        if (loop == null) {
            loop = new BlockingEventLoop(Thread.currentThread());
            eventLoop.set(loop);
        }
        return loop;
    }
}
