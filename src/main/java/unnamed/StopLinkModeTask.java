package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.LinkModeState;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

/**
 * Stops PIM link mode on the worker thread and ends the state, which returns the manager to
 * discovery.
 */
public final class StopLinkModeTask implements Runnable {
    public final LinkModeState state;

    public StopLinkModeTask(LinkModeState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ((ILinkModeService) state.getService()).stopPIM485LinkMode();
        state.onStateDone();
    }
}
