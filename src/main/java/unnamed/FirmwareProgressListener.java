/*
 * Handles progress reports during a firmware update. Each call marks the update as running, hides
 * the package list and shows the header, the image, a do-not-disconnect warning and the progress
 * view. It then sets the message and percentage. The same visibility changes repeat on every
 * report.
 */
package unnamed;

import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * Switches the update screen from the package list to the progress of the update and shows how
 * far it has come.
 */
public final class FirmwareProgressListener implements IDeviceService.ServiceProgressCallback {
    public final FirmwareUpdateFragment fragment;

    public FirmwareProgressListener(FirmwareUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(String description, double progress) {
        FirmwareUpdateFragment fragment = this.fragment;
        // This is set before the view check, so the fragment knows an update is running even
        // without a view.
        fragment.updateInProgress = true;
        if (fragment.getView() == null) {
            return;
        }
        fragment.titleView.setVisibility(View.GONE);
        fragment.dividerView.setVisibility(View.GONE);
        fragment.headerLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.GONE);
        // The header shows the fragment's own title string.
        fragment.headerView.setText(fragment.getTitleResId());
        fragment.headerView.setVisibility(View.VISIBLE);
        fragment.imageView.setVisibility(View.VISIBLE);
        fragment.textView.setText(R.string.fw_do_not_disconnect);
        fragment.textView.setVisibility(View.VISIBLE);
        fragment.progressView.setVisibility(View.VISIBLE);
        fragment.progressView.setProgressMessage(description);
        // The progress is scaled by 100 and rounded to the nearest whole number: 0.456 gives 46.
        fragment.progressView.setProgressValue((int) Math.round(progress * 100));
    }
}
