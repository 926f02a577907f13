package unnamed;

/**
 * The owner of the cable connection that device controllers are created for. The Nigel and
 * serial controllers take it to reach the cable transport it holds.
 */
public interface CableConnectionListener {
}
