/*
 * Carries the result of linking to a door so it can be delivered later as a Runnable: run logs the
 * door number and error, then passes the error to the link-mode callback.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

public final class LinkCompletionRunnable implements Runnable {

    public final int doorNumber;
    public final TSException error;

    public final ILinkModeService.LinkModeServiceCallback callback;

    public LinkCompletionRunnable(int doorNumber, TSException error, ILinkModeService.LinkModeServiceCallback callback) {
        this.doorNumber = doorNumber;
        this.error = error;

        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null error is printed as null by the string concatenation.
        Logger2.log("Linking to door number " + this.doorNumber + " completed, error: " + this.error);
        this.callback.onLinkingCompleted(this.error);
    }
}
