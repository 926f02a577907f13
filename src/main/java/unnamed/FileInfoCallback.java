/*
 * Receives the firmware packages found and keeps them in the fragment's service manager. It then
 * fills the update screen's list with them; subFolders is not used.
 */
package unnamed;

import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.io.File;
import java.util.List;

/**
 * Shows the firmware packages that were found in the update screen's list, or a message when
 * there are none.
 */
public final class FileInfoCallback implements IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback {
    public final FirmwareUpdateFragment fragment;

    public FileInfoCallback(FirmwareUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirmwareFileRetrieved(List<? extends ModelInfo> modelInfos, List<File> subFolders) {
        FirmwareUpdateFragment fragment = this.fragment;
        // The list is stored before the view check, so it is kept even when the screen's view is
        // gone.
        fragment.serviceManager.fileList = modelInfos;
        if (fragment.getView() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.adapter.items = modelInfos;
        fragment.adapter.notifyDataSetChanged();
        // The text is set every time but shown only for an empty list; with three packages it
        // stays hidden.
        fragment.textView.setText(R.string.fw_no_files);
        fragment.textView.setVisibility(modelInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
