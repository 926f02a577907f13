/*
 * Handles the answer to a dialog about retrieving a lock's audit. The positive button starts
 * retrieval on the controller. The negative button turns off automatic audit retrieval. While the
 * controller still has an activity, it also shows a resync hint, reports the lock connection as
 * completed with false and records the refused audit through the controller's audit logger. Any
 * other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.text.DateFormat;
import java.util.Date;

public final class AuditOverwriteDialogListener implements DialogInterface.OnClickListener {
    public final LockAuditRetrievalController fragment;

    public AuditOverwriteDialogListener(LockAuditRetrievalController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.fragment.retrieveAudit();
        } else {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // The static flag is cleared before the activity check, so automatic retrieval
                // stays off even when the controller is detached and none of the steps below run.
                LockAuditRetrievalController.autoRetrieveAudit = false;
                if (this.fragment.getActivity() != null) {
                    final View coordinator = this.fragment.getActivity().findViewById(android.R.id.content);
                    SnackbarStyler.showSnackbar(coordinator, R.string.IDS_STRING_RESYNC_AUDIT_INFO_MSG);

                    final var baseActivity = this.fragment.getBaseActivity();
                    final var mainActivity = (MainActivity) baseActivity;
                    if (mainActivity != null) {
                        mainActivity.onLockConnectedCompleted(false);
                    }

                    final var lockAuditLogger = this.fragment.auditLogger;
                    final var modelName = this.fragment.deviceInfo.getModelName();
                    final var manualCheckin = this.fragment.manuallyStarted;
                    final var timeStamp = DateFormat.getDateTimeInstance().format(new Date());
                    final var message2 = this.fragment.getString(R.string.audits_overwrite_refused);
                    lockAuditLogger.trackAudit(modelName, false, manualCheckin, timeStamp,
                            false, message2);
                }
            }
        }
    }
}
