package unnamed;

/**
 * A failure of the USB serial driver, unchecked so it can leave the driver's port methods.
 */
public class SerialException extends RuntimeException {
    public final ErrorCode errorCode;

    public SerialException(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public enum ErrorCode {
        OPEN_INTERFACE_ERROR,
        CLAIM_INTERFACE_ERROR,
        WRITE_ERROR
    }
}
