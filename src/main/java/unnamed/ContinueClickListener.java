package unnamed;

import android.content.DialogInterface;

/**
 * Continue on the programming-credential prompt: the lock time update is requested now that the
 * user has presented the credential.
 */
public final class ContinueClickListener implements DialogInterface.OnClickListener {
    public final LockAuditRetrievalController controller;

    public ContinueClickListener(LockAuditRetrievalController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHolder.getInstance().getTigershark().getDeviceManager()
                .getServiceForName("UPDATE_LOCK_TIME_SERVICE", controller.serviceCreatedListener);
    }
}
