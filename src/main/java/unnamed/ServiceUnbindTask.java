/*
 * Task that unbinds the service held by a ServiceManager, clears its bound flag, service and
 * connection, then signals the unbind.
 */
package unnamed;

public final class ServiceUnbindTask extends BaseTask {

    public final ServiceManager serviceHolder;

    public ServiceUnbindTask(final ServiceManager serviceHolder) {
        this.serviceHolder = serviceHolder;
    }


    @Override
    public final void unbindService() {
        ServiceManager serviceHolder = this.serviceHolder;
        // The service reference, not the bound flag, decides whether to unbind; without one, only
        // the notification below runs.
        if (serviceHolder.service != null) {
            serviceHolder.logger.log("Unbind from service.", new Object[0]);
            serviceHolder.context.unbindService(serviceHolder.serviceConnection);
            serviceHolder.bound = false;
            serviceHolder.service = null;
            serviceHolder.serviceConnection = null;
        }
        // Runs whether or not a service was unbound.
        serviceHolder.notifyUnbound();
    }
}
