package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.services.IDeviceService;

/**
 * The end of a firmware update: a failure shows its reason (the error's own words, else the text
 * of its code) with the exit button, otherwise the screen goes back to the package list.
 */
public final class FirmwareCompletionListener implements IDeviceService.ServiceCompletionCallback {
    public final FirmwareUpdateFragment fragment;

    public FirmwareCompletionListener(FirmwareUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(IDeviceService service, TSException error) {
        FirmwareUpdateFragment fragment = this.fragment;
        fragment.updateInProgress = false;
        fragment.eventCallback = null;
        if (fragment.getView() == null) {
            return;
        }
        fragment.recyclerView.setEnabled(true);
        if (error != null && !fragment.exitRequested) {
            fragment.updateAborted = true;
            fragment.progressView.setVisibility(View.GONE);
            fragment.imageView.setVisibility(View.GONE);
            fragment.textView.setVisibility(View.GONE);
            String reason = error.getLocalizedMessage();
            fragment.errorMessage.setText(TextUtils.isEmpty(reason) ? TSException.getErrorDescription(fragment.requireContext(), error.getCode()) : reason);
            fragment.errorImage.setVisibility(View.VISIBLE);
            fragment.errorMessage.setVisibility(View.VISIBLE);
            fragment.exitButton.setVisibility(View.VISIBLE);
        } else {
            showFileList(fragment);
        }
    }

    /**
     * Hides the update and error views and shows the package list again.
     */
    public static void showFileList(FirmwareUpdateFragment fragment) {
        fragment.errorImage.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.GONE);
        fragment.exitButton.setVisibility(View.GONE);
        fragment.progressView.setVisibility(View.GONE);
        fragment.imageView.setVisibility(View.GONE);
        fragment.textView.setVisibility(View.GONE);
        fragment.headerView.setVisibility(View.GONE);
        fragment.titleView.setVisibility(View.VISIBLE);
        fragment.dividerView.setVisibility(View.VISIBLE);
        fragment.headerLayout.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
