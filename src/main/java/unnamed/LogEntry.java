package unnamed;

/**
 * One analytics log, read from and written to JSON.
 */
public interface LogEntry extends JsonWritable {
}
