/*
 * Handles the firmware-update dialog buttons for a fragment: the positive button stops sending
 * firmware data, marks exit as requested and swaps the progress views for the list views, and the
 * negative button sets the main activity's active flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.telmetia.tigershark.activity.MainActivity;

public final class FirmwareDialogClickListener implements DialogInterface.OnClickListener {

    public final FirmwareUpdateFragment controller;

    public FirmwareDialogClickListener(FirmwareUpdateFragment fragment) {
        this.controller = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FirmwareUpdateFragment fragment = this.controller;
        // -1 and -2 are the dialog's positive and negative button codes; 8 is GONE and 0 is
        // VISIBLE.
        if (which == -1) {
            fragment.firmwareService.stopSendingFirmwareData();
            fragment.exitRequested = true;
            fragment.imageView.setVisibility(8);
            fragment.textView.setVisibility(8);

            fragment.headerView.setVisibility(8);
            fragment.titleView.setVisibility(0);
            fragment.dividerView.setVisibility(0);
            fragment.headerLayout.setVisibility(0);
            fragment.recyclerView.setVisibility(0);
            fragment.progressView.setVisibility(8);
        } else {
            boolean confirmed = FirmwareUpdateFragment.conversionConfirmed;
            // The cast assumes the fragment's base activity is a MainActivity.
            if (which == -2) {
                ((MainActivity) fragment.getBaseActivity()).isActive = true;
            } else {
                fragment.getClass();
            }
        }
    }
}
