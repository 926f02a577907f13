package unnamed;

import android.content.DialogInterface;

/**
 * Yes/OK on the warning that the lock time differs: the lock time is updated.
 */
public final class CheckTimeDialogListener implements DialogInterface.OnClickListener {
    public final LockAuditRetrievalController.ServiceCompletionListener completionListener;

    public CheckTimeDialogListener(LockAuditRetrievalController.ServiceCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LockAuditRetrievalController.startTimeUpdate(completionListener.controller);
    }
}
