package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.LinkModeState;
import com.telmetia.tigershark.model.functional.devicemanager.MainThreadLinkModeCallback;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

/**
 * Starts PIM link mode for a door on the worker thread. The service's callbacks reach the caller
 * on the main handler.
 */
public final class StartLinkModeTask implements Runnable {
    public final LinkModeState state;
    public final int door;
    public final ILinkModeService.LinkModeServiceCallback callback;

    public StartLinkModeTask(LinkModeState state, int door, ILinkModeService.LinkModeServiceCallback callback) {
        this.state = state;
        this.door = door;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ((ILinkModeService) state.getService()).startPIM485LinkMode(door, new MainThreadLinkModeCallback(state, door, callback));
    }
}
