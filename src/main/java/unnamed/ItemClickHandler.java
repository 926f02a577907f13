/*
 * Click listener for file-list rows that treats its listener as a FirmwareUpdateFragment and
 * branches on the row's item type. A FirmwareFileInfo row takes its FirmwareUpdateFile from the
 * view tag, records it in the fragment's selectedItem and then either starts the update at once or
 * shows one of three warning dialogs. A FirmwareItem row forwards the FileDeviceEntry in its tag
 * to the fragment's event callback. Any other type does nothing.
 */
package unnamed;

import android.view.View;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler implements View.OnClickListener {
    public final FileListAdapter.ItemClickListener itemClickListener;
    public final View itemView;
    public final String itemType;

    public ItemClickHandler(View view, FileListAdapter.ItemClickListener itemClickListener, String itemType) {
        this.itemClickListener = itemClickListener;
        this.itemView = view;
        this.itemType = itemType;
    }

    @Override
    public final void onClick(View view) {
        FileListAdapter.ItemClickListener itemClickListener = this.itemClickListener;
        Intrinsics.checkNotNullParameter(itemClickListener, "$itemClickListener");
        View itemView = this.itemView;
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        String type = this.itemType;
        Intrinsics.checkNotNullParameter(type, "$itemType");
        // The listener must be a FirmwareUpdateFragment, or this cast throws ClassCastException.
        FirmwareUpdateFragment firmwareUpdateFragment = ((FirmwareUpdateFragment) itemClickListener);
        if (!type.equals("FirmwareFileInfo")) {
            if (type.equals("FirmwareItem")) {
                FirmwareUpdateFile.FileDeviceEntry fileDeviceEntry = (FirmwareUpdateFile.FileDeviceEntry) itemView.getTag();
                IDeviceService.ServiceEventHandlerCallback serviceEventHandlerCallback = firmwareUpdateFragment.eventCallback;
                // The entry is forwarded only when the callback, the file list and the tag are all
                // present. Otherwise the click is dropped without notice.
                if (serviceEventHandlerCallback != null && firmwareUpdateFragment.fileInfoList != null && fileDeviceEntry != null) {
                    serviceEventHandlerCallback.onEventHandled(fileDeviceEntry);
                    return;
                }
                return;
            }
            return;
        }
        // Each file click refreshes the fragment's firmwareService from its service manager.
        firmwareUpdateFragment.firmwareService = firmwareUpdateFragment.serviceManager.firmwareService;
        FirmwareUpdateFile firmwareUpdateFile = (FirmwareUpdateFile) itemView.getTag();
        firmwareUpdateFragment.selectedItem = firmwareUpdateFile;
        // When isDefaultSelection is false, the update starts with no warning.
        if (!firmwareUpdateFragment.isDefaultSelection) {
            firmwareUpdateFragment.startFirmwareUpdate(firmwareUpdateFile);
            return;
        }
        String localizedModelName = FirmwareUpdateFragment.getDeviceInfo().getLocalizedModelName();
        // Falls back to the unknown label when the device has no localized model name.
        if (localizedModelName == null) {
            localizedModelName = firmwareUpdateFragment.getActivity().getString(R.string.IDS_STRING_UNKNOWN);
        }
        // Hyphens are removed from the device name, so a name such as AB-12 becomes AB12 in the
        // lock-class messages.
        String modelCode = firmwareUpdateFragment.selectedItem.device.name.replace("-", "");
        // The order of checks matters: the FIPS-lock incompatible-firmware check wins over the
        // FIPS unknown-firmware check. techName falls back to the unknown label when the model is
        // not in the map. Each branch passes its own numeric code to showDialog.
        if (PimUtils.fipsSupported && !PimUtils.isFirmwareCompatible(firmwareUpdateFragment.selectedItem.device)) {
            // The tech lookup uses the plain model name, while the messages show the localized
            // name.
            String techName = (String) ProgressStages.techByModel.get(FirmwareUpdateFragment.getDeviceInfo().getModelName());
            if (techName == null) {
                techName = firmwareUpdateFragment.getActivity().getString(R.string.IDS_STRING_UNKNOWN);
            }
            firmwareUpdateFragment.showDialog(firmwareUpdateFragment.getString(R.string.fw_downgrade_restrict_tech, localizedModelName, techName), 1, false);
        } else if (NigelDeviceInfo.fipsCompatibleDeviceModels(localizedModelName) && PimUtils.isFirmwareUnknown(firmwareUpdateFragment.selectedItem.device)) {
            // Lock-class fragments get a class-change message that names the model code; other
            // fragments get a downgrade message that names the file.
            firmwareUpdateFragment.showDialog(firmwareUpdateFragment instanceof LockClassPreference ? firmwareUpdateFragment.getString(R.string.warning_change_class_alert, modelCode) : firmwareUpdateFragment.getString(R.string.warning_fw_downgrade_alert, firmwareUpdateFragment.selectedItem.getFileName()), 14, true);
        } else {
            // Default warning. Again, LockClassPreference fragments get the lock-class message and
            // others the firmware message.
            firmwareUpdateFragment.showDialog(firmwareUpdateFragment instanceof LockClassPreference ? firmwareUpdateFragment.getActivity().getString(R.string.IDS_STRING_CHANGE_LOCK_CLASS_WARN_MSG, localizedModelName, modelCode) : firmwareUpdateFragment.getActivity().getString(R.string.IDS_STRING_FIRMWARE_WARN_MSG, localizedModelName, firmwareUpdateFragment.selectedItem.getFileName()), 7, true);
        }
    }
}
