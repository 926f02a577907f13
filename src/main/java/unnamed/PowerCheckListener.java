package unnamed;

/**
 * Runs once the lock is known to have power: the on-connect work goes on with the lock time check.
 */
public final class PowerCheckListener implements Runnable {
    public final LockAuditRetrievalController controller;

    public PowerCheckListener(LockAuditRetrievalController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.isAdded()) {
            return;
        }
        controller.syncState = LockAuditRetrievalController.SyncState.CHECK_TIME;
        AppHolder.getInstance().getTigershark().getDeviceManager()
                .getServiceForName("UPDATE_LOCK_TIME_SERVICE", controller.serviceCreatedListener);
    }
}
