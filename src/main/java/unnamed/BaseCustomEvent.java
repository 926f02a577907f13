package unnamed;

import java.util.Arrays;

/**
 * A replay event: its type and the time it happened (milliseconds), which orders events.
 */
public abstract class BaseCustomEvent {
    public MetaEventType type;
    public long timestamp;

    protected BaseCustomEvent(MetaEventType type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseCustomEvent)) return false;
        BaseCustomEvent that = (BaseCustomEvent) o;
        return timestamp == that.timestamp && type == that.type;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {type, timestamp});
    }
}
