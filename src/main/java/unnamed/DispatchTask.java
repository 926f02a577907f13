/*
 * A Runnable that picks one of three actions by id, using key as the receiver and count as its
 * argument. The actions are clearing cache entries, handing a transaction to a Sentry transaction
 * callback, or forwarding a Sentry breadcrumb to a BreadcrumbForwarder's sink. Each id must be
 * paired with objects of the types its branch casts to, or run throws ClassCastException.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.ClearCacheState;
import com.telmetia.tigershark.model.service.services.IClearCacheService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

import java.util.Locale;
import java.util.Map;

public final class DispatchTask implements Runnable {
    public final int id;
    public final Object key;
    public final Object count;

    public DispatchTask(int id, Object key, Object count) {
        this.id = id;
        this.key = key;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.id;
        Object argument = this.count;
        Object receiver = this.key;
        switch (id) {
            case 0:
                ClearCacheState clearCacheState = (ClearCacheState) receiver;
                IDeviceService.ServiceCompletionCallback callback = (IDeviceService.ServiceCompletionCallback) argument;
                // If the state's service does not implement IClearCacheService, nothing happens
                // and the callback is never invoked.
                if (clearCacheState.getService() instanceof IClearCacheService) {
                    ((IClearCacheService) clearCacheState.getService()).clearCacheEntries(callback);
                    return;
                }
                return;
            case 1:
                io.sentry.Scope.IWithTransaction transactionReceiver = (io.sentry.Scope.IWithTransaction) receiver;
                io.sentry.ITransaction value = (io.sentry.ITransaction) argument;
                transactionReceiver.accept(value);
                return;
            // Any id other than 0 or 1 takes this breadcrumb branch.
            default:
                BreadcrumbForwarder forwarder = (BreadcrumbForwarder) receiver;
                io.sentry.Breadcrumb breadcrumb = (io.sentry.Breadcrumb) argument;
                io.sentry.SentryOptions options = forwarder.options;
                io.sentry.SentryLevel level = breadcrumb.getLevel();
                // Locale.ROOT keeps the lower-cased level name the same on every device locale; a
                // missing level is passed on as null.
                String lowerCase = level != null ? level.name().toLowerCase(Locale.ROOT) : null;
                String timestamp = io.sentry.DateUtils.getTimestamp(breadcrumb.getTimestamp());
                String data = null;
                try {
                    Map<String, Object> map = breadcrumb.getData();
                    // Data stays null for an empty map; if serialization fails, the error is
                    // logged and the breadcrumb is still forwarded without data.
                    if (!map.isEmpty()) {
                        data = options.getSerializer().serialize(map);
                    }
                } catch (Throwable error) {
                    options.getLogger().log(io.sentry.SentryLevel.ERROR, error, "Breadcrumb data is not serializable.");
                }
                forwarder.sink.addBreadcrumb(lowerCase, breadcrumb.getMessage(), breadcrumb.getCategory(), breadcrumb.getType(), timestamp, data);
                return;
        }
    }
}
