package unnamed;

import android.util.Log;

/**
 * Writes each CallerRecord of the logging module's stream straight to logcat, under the record's
 * tag; other entries are left to the entry writer.
 */
public final class StandaloneSecondaryHandler implements ResultFunction<Event, Unit> {
    public static final StandaloneSecondaryHandler INSTANCE = new StandaloneSecondaryHandler();

    @Override
    public Unit invoke(Event entry) {
        if (entry instanceof CallerRecord) {
            CallerRecord record = (CallerRecord) entry;
            int priority;
            switch (LogLevelMaps.$SwitchMap$unnamed$LogLevel[record.level.ordinal()]) {
                case 1: priority = Log.DEBUG; break;
                case 2: priority = Log.WARN; break;
                case 3: priority = Log.INFO; break;
                case 4: priority = Log.ERROR; break;
                case 5: priority = Log.VERBOSE; break;
                default: priority = Log.ASSERT; break;
            }
            Log.println(priority, record.tag, record.text());
        }
        return Unit.INSTANCE;
    }
}
