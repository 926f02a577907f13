package unnamed;

/**
 * Passes each CallerRecord of the logging module's stream to Logger2 at its level, for the loggers
 * planted there; other entries are left to the entry writer.
 */
public final class ForwardingSecondaryHandler implements ResultFunction<Event, Unit> {
    public static final ForwardingSecondaryHandler INSTANCE = new ForwardingSecondaryHandler();

    @Override
    public Unit invoke(Event entry) {
        if (entry instanceof CallerRecord) {
            CallerRecord record = (CallerRecord) entry;
            Logger2.tag(record.tag);
            switch (LogLevelMaps.$SwitchMap$unnamed$LogLevel$[record.level.ordinal()]) {
                case 1: Logger2.debug("%s", record.text()); break;
                case 2: Logger2.warn("%s", record.text()); break;
                case 3: Logger2.info("%s", record.text()); break;
                case 5: Logger2.verbose("%s", record.text()); break;
                default: Logger2.error("%s", record.text()); break;
            }
        }
        return Unit.INSTANCE;
    }
}
