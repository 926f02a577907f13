package unnamed;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lock classes a package offers, for the user to pick one; with none the waiting
 * service event is answered with no choice.
 */
public final class ModelListCallback {
    public final FirmwareUpdateFragment fragment;

    public ModelListCallback(FirmwareUpdateFragment fragment) {
        this.fragment = fragment;
    }

    public void onModelsLoaded(List<FirmwareUpdateFile.FileDeviceEntry> models) {
        FirmwareUpdateFragment fragment = this.fragment;
        fragment.modelListPending = false;
        if (models.isEmpty()) {
            if (fragment.eventCallback != null) {
                fragment.eventCallback.onEventHandled(null);
            }
            return;
        }
        fragment.fileInfoList = new ArrayList<>(models);
        if (fragment.getView() == null) {
            return;
        }
        fragment.titleView.setText(R.string.IDS_STRING_CHANGE_LOCK_CLASS);
        fragment.adapter = new FileListAdapter(fragment, "FirmwareItem");
        fragment.adapter.firmwareItems = fragment.fileInfoList;
        fragment.recyclerView.setAdapter(fragment.adapter);
    }
}
