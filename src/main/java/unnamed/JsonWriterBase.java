package unnamed;

/**
 * A writer that JsonSerializable objects write themselves to; JsonEncoder is the one implementation.
 */
public interface JsonWriterBase {
}
