/*
 * Callback that adds each replay event stamped at or after the start time to a list the caller
 * supplies; it runs once per event and always returns Unit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventTimeFilter extends Lambda implements ResultFunction {
    public final List<io.sentry.rrweb.RRWebEvent> $filteredEvents;
    public final Date $startTime;

    public EventTimeFilter(Date date, ArrayList events) {
        super(1);
        this.$startTime = date;
        this.$filteredEvents = events;
    }

    @Override
    public final Object invoke(Object item) {
        io.sentry.rrweb.RRWebEvent it = (io.sentry.rrweb.RRWebEvent) item;
        Intrinsics.checkNotNullParameter(it, "event");
        // The comparison is inclusive, so an event stamped exactly at the start time is kept.
        if (it.getTimestamp() >= $startTime.getTime()) {
            $filteredEvents.add(it);
        }
        return Unit.INSTANCE;
    }
}
