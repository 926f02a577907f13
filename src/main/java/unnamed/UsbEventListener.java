package unnamed;

/**
 * Hears the cable's USB traffic: the reader hands each received chunk here, and the reader and
 * writer report the errors they survive.
 */
public interface UsbEventListener {
    void onDataReceived(byte[] data);

    void onRunError(Exception e);
}
