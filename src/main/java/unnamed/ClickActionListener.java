/*
 * Routes one click to one of two handlers, chosen by an integer fixed at construction. The target
 * is a KeyEvent.Callback and is cast to the type that matches the chosen case.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import apptentive.com.android.feedback.messagecenter.view.MessageCenterActivity;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.fragment.properties.cells.DevicePropertyCell;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionType;
    public final KeyEvent.Callback target;

    public ClickActionListener(KeyEvent.Callback callback, int i) {
        this.actionType = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 hands the clicked view to the message center activity. Any other value treats
        // the target as a property cell.
        switch (this.actionType) {
            case 0:
                MessageCenterActivity.s((MessageCenterActivity) this.target, view);
                break;
            default:
                // For every non-zero action the target must be a DevicePropertyCell whose context
                // is a FragmentActivity, or the casts throw ClassCastException.
                DevicePropertyCell devicePropertyCell2 = (DevicePropertyCell) this.target;
                int i = DevicePropertyCell.DEFAULT_VALUE;
                if (((FragmentActivity) devicePropertyCell2.getContext()).getSupportFragmentManager() != null) {
                    SnackbarStyler.showSnackbar(view, R.string.IDS_STRING_LOCKTYPE_INFO_MSG);
                }
                break;
        }
    }
}
