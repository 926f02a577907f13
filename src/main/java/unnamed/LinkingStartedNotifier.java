/*
 * A Runnable carrying a link-mode start result: run logs the door number and error, then hands
 * only the error to onLinkingStarted on whichever thread runs it.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

/**
 * Tells the link-mode callback that linking started for a door, with the error or null.
 */
public final class LinkingStartedNotifier implements Runnable {
    public final int doorNumber;
    public final TSException error;
    public final ILinkModeService.LinkModeServiceCallback callback;

    public LinkingStartedNotifier(int doorNumber, TSException error, ILinkModeService.LinkModeServiceCallback callback) {
        this.doorNumber = doorNumber;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger2.log("Linking to door number " + doorNumber + " started, error: " + error);
        // The door number reaches only the log line; the callback never receives it.
        callback.onLinkingStarted(error);
    }
}
