/*
 * Wraps a link-mode callback so that each of its three notifications is re-posted to the
 * LinkModeState's main handler together with the door number and the exception, which moves
 * delivery onto that handler's thread.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.ILinkModeService;

import unnamed.LinkCompletionRunnable;
import unnamed.LinkingStartedNotifier;
import unnamed.LinkingStoppedNotifier;

public final class MainThreadLinkModeCallback implements ILinkModeService.LinkModeServiceCallback {
    public final LinkModeState state;
    /**
     * Door number fixed at construction and passed along with every notification.
     */
    public final int doorNumber;
    public final ILinkModeService.LinkModeServiceCallback callback;

    public MainThreadLinkModeCallback(LinkModeState state, int doorNumber, ILinkModeService.LinkModeServiceCallback callback) {
        this.state = state;
        this.doorNumber = doorNumber;
        this.callback = callback;
    }

    @Override
    public final void onLinkingCompleted(TSException e) {
        // The exception argument is passed through as given; nothing here branches on it.
        state.getMainHandler().post(new LinkCompletionRunnable(doorNumber, e, callback));
    }

    @Override
    public final void onLinkingStarted(TSException e) {
        state.getMainHandler().post(new LinkingStartedNotifier(doorNumber, e, callback));
    }

    @Override
    public final void onLinkingStopped(TSException e) {
        state.getMainHandler().post(new LinkingStoppedNotifier(doorNumber, e, callback));
    }
}
