package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.telmetia.tigershark.activity.MainActivity;

/**
 * OK on the audit result message: the message is no longer pending, and the on-connect work ends,
 * which lets automatic programming run.
 */
public final class RetryCallback implements DialogInterface.OnClickListener {
    public final LockAuditRetrievalController.ServiceCompletionListener completionListener;

    public RetryCallback(LockAuditRetrievalController.ServiceCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LockAuditRetrievalController controller = completionListener.controller;
        controller.has_pending_message = false;
        Activity activity = controller.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onLockConnectedCompleted(true);
        }
    }
}
