/*
 * Contract for a device service that starts and stops a PIM485 link mode, given an int password
 * screen value, and reports whether the door is linked. Start, stop and completion events arrive
 * through LinkModeServiceCallback, each with a TSException parameter.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.service.TSException;

public interface ILinkModeService extends IDeviceService {

    void startPIM485LinkMode(int passwordScreen, LinkModeServiceCallback listener);

    void stopPIM485LinkMode();

    boolean isDoorLinked();

    interface LinkModeServiceCallback {
        public void onLinkingStarted(TSException error);

        public void onLinkingStopped(TSException error);

        public void onLinkingCompleted(TSException error);
    }

}
