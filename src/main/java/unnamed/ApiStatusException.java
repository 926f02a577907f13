package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Wraps a Play services Status so it can be thrown.
 */
public final class ApiStatusException extends StatusException {
    public ApiStatusException(Status status) {
        super(status);
    }
}
