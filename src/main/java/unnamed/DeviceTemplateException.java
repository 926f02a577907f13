package unnamed;

/**
 * A device template (.dtf) that cannot be written from the given properties.
 */
public final class DeviceTemplateException extends Exception {

    public DeviceTemplateException(String message) {
        super(message);
    }
}
