/*
 * Wraps another service event callback and forwards an event only when the resource is a Boolean
 * equal to true; null, false and non-Boolean resources are dropped.
 */
package unnamed;

import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class FilteredEventCallback implements IDeviceService.ServiceEventHandlerCallback {
    public final IDeviceService.ServiceEventHandlerCallback callback;

    public FilteredEventCallback(final IDeviceService.ServiceEventHandlerCallback original) {
        callback = original;
    }

    @Override
    public final void onEventHandled(Object resource) {
        boolean eventResult = resource instanceof Boolean && (Boolean) resource ? true : false;
        if (eventResult) {
            callback.onEventHandled(resource);
        }
    }
}
