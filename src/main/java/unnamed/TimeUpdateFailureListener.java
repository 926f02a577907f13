package unnamed;

import android.content.DialogInterface;

/**
 * OK on a time error, or No on the time warning: the lock keeps its time and the on-connect work
 * goes on with the door data update.
 */
public final class TimeUpdateFailureListener implements DialogInterface.OnClickListener {
    public final LockAuditRetrievalController.ServiceCompletionListener completionListener;

    public TimeUpdateFailureListener(LockAuditRetrievalController.ServiceCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        completionListener.controller.updateDoorsData();
    }
}
