/*
 * A Runnable that logs the outcome of a program-lock request and then reports it to the callback,
 * along with the service and any error.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class ProgramLockCompletionTask implements Runnable {

    public final IDeviceService.ServiceCompletionCallback callback;
    public final TSException error;
    public final DoorContext request;
    public final IDeviceService service;

    public ProgramLockCompletionTask(DoorContext request, TSException error,
                                     IDeviceService.ServiceCompletionCallback callback, IDeviceService service) {
        this.callback = callback;
        this.error = error;
        this.request = request;
        this.service = service;
    }

    @Override
    public final void run() {
        // When callback is null, the task does nothing at all, not even logging.
        if ( callback != null) {
            if (error == null) {
                // request must be non-null here because the door name is read on both paths.
                Logger.log("Program lock completed for " + request.getDoorName());
            }
            else {
                // For door name D and message m, this logs "Program lock completed with error for
                // D, m".
                StringBuilder sb = new StringBuilder(
                        "Program lock completed with error for ");
                sb.append(request.getDoorName());
                sb.append(
                        ", ");
                sb.append(error.getMessage());
                Logger.log(sb.toString());
            }
            // Runs after logging on both paths; error is null on success.
            callback.onComplete(service, error);
        }
    }
}
