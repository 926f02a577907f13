/*
 * Routes a dialog button click to a fragment chosen by switchId, casting target to the fragment
 * class that id expects.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BaseFragment2 target;
    public final int switchId;

    public DialogClickListener(BaseFragment2 target, int switchId) {
        this.switchId=switchId;
        this.target=target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Id 0 needs a DeviceSettingsFragment3 and acts only on the positive button, where it
        // calls checkCouplingPasswordExpiry. Every other id forwards the click to
        // ProgramLockFragment.onClick.
        switch (switchId){
            default:
                ((ProgramLockFragment) target).onClick(dialogInterface, i);
                break;
            case 0:
                DeviceSettingsFragment3 fragment = ((DeviceSettingsFragment3) target);
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    fragment.checkCouplingPasswordExpiry();
                }

                break;

        }

    }
}
