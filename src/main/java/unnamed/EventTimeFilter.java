package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventTimeFilter extends Lambda implements ResultFunction {
    public final List<BaseCustomEvent> $filteredEvents;
    public final Date $startTime;

    public EventTimeFilter(Date date, ArrayList events) {
        super(1);
        this.$startTime = date;
        this.$filteredEvents = events;
    }

    @Override
    public final Object invoke(Object item) {
        BaseCustomEvent it = (BaseCustomEvent) item;
        Intrinsics.checkNotNullParameter(it, "event");
        // Keeps events whose timestamp is at or after startTime in milliseconds, so an event
        // exactly at the start is kept. Matches are appended in call order.
        if (it.timestamp >= $startTime.getTime()) {
            $filteredEvents.add(it);
        }
        return Unit.INSTANCE;
    }
}
