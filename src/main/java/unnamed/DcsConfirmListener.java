package unnamed;

import android.content.DialogInterface;

/**
 * Confirmation of a changed PIM DCS or channel: OK saves the changes, any other button shows the
 * Save item again so the user can change them.
 */
public final class DcsConfirmListener implements DialogInterface.OnClickListener {
    public final DevicePropertiesBaseFragment owner;

    public DcsConfirmListener(DevicePropertiesBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.applyOrShowErrors();
        } else {
            owner.setSaveVisible(true);
        }
    }
}
