/*
 * Chooses a maintenance message for a device whose firmware state needs attention, based on the
 * current user's role, and raises it through the caller's event handler. For a technician, the
 * firmware state picks both a bootloader message and a target board. The board is stored in the
 * target field, and a confirmation event carries a BootloaderExitCallback built with this service
 * and the completion callback. Operators and managers get an information event with a
 * MaintenanceDoneCallback instead. A technician whose firmware state matches no case, and a user
 * matching no role, get no event at all.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceMaintenanceState;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.DeviceServiceBase;
import com.telmetia.tigershark.model.service.services.IDeviceMaintenanceService;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.utils.User;

import unnamed.AppHolder;
import unnamed.DeviceController2;
import unnamed.Logger2;

/**
 * Maintenance of a device whose firmware state needs attention; what is offered depends on the user's role.
 */
public class NigelDeviceMaintenanceService implements IDeviceMaintenanceService {

    public final NigelDeviceController controller;
    public final NigelDeviceInfo deviceInfo;
    /**
     * Starts as TARGET_INVALID and changes only on the technician path with a recognized firmware
     * state; the service itself is handed to BootloaderExitCallback along with this value.
     */
    public NigelConstants.TARGET target = NigelConstants.TARGET.TARGET_INVALID;

    public NigelDeviceMaintenanceService(DeviceController2 kd) {
        controller = (NigelDeviceController) kd;
        deviceInfo = controller.getDeviceInfo();
    }

    @Override
    public void performMaintainence(IDeviceService.ServiceEventHandler caller, IDeviceService.ServiceCompletionCallback completion) {
        Logger2.debug("Starting device maintainence...");

        // The logged-in user is read at call time, so the branch follows whoever is current when
        // maintenance starts.
        final User user = AppHolder.getInstance().getTigershark().getUtils().currentUser;
        final String reason;
        // Role checks run in order (technician, then operator, then manager), so a user who passes
        // more than one check takes the first branch.
        if (user.isTechnician()) {
            // Each recognized state maps a bootloader-with-valid-firmware condition to the board
            // it concerns, e.g. MAIN_BL_WITH_VALID_FW selects TARGET_PRIMARY_BOARD.
            switch (deviceInfo.getFirmwareState()) {
                case READER_BL_WITH_VALID_FW:
                    reason = AppHolder.getInstance().getTigershark().getString(R.string.IDS_STRING_CRED_BL_VALID_FW_MSG);
                    target = NigelConstants.TARGET.TARGET_SEC_BOARD;
                    break;
                case MAIN_BL_WITH_VALID_FW:
                    reason = AppHolder.getInstance().getTigershark().getString(R.string.IDS_STRING_MAIN_BL_VALID_FW_MSG);
                    target = NigelConstants.TARGET.TARGET_PRIMARY_BOARD;
                    break;
                case DEVICE_BL_WITH_VALID_FW:
                    reason = AppHolder.getInstance().getTigershark().getString(R.string.IDS_STRING_PIM_BL_VALID_FW_MSG);
                    target = NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD;
                    break;
                default:
                    reason = null;
                    break;
            }
            // A null reason means the firmware state matched none of the cases; no event is raised
            // and target keeps its earlier value.
            if (reason != null) {
                caller.onEvent(DeviceServiceBase.ServiceEventType.CONFIRMATION,
                        reason,
                        new BootloaderExitCallback(this, completion));
            }
        } else if (user.isOperator()) {
            reason = AppHolder.getInstance().getTigershark().getString(R.string.IDS_STRING_CORRUPTED_DEVICE_OPERATOR);
            // Operators only get information about the device's state, with a callback that
            // finishes maintenance; no board target is chosen.
            caller.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK,
                    reason,
                    new MaintenanceDoneCallback(this, completion));
        } else if (user.name.equalsIgnoreCase(AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_MANAGER))) {
            // Manager
            reason = AppHolder.getInstance().getTigershark().getString(R.string.IDS_STRING_CORRUPTED_DEVICE);
            // The manager is recognized by a case-insensitive match of the user name against a
            // localized string rather than by a role check.
            caller.onEvent(DeviceServiceBase.ServiceEventType.INFORMATION_WITH_CALLBACK,
                    reason,
                    new MaintenanceDoneCallback(this, completion));
        }

    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return DeviceMaintenanceState.class;
    }

    @Override
    public String getServiceName() {
        return "DEVICE_MAINTAINENCE_SERVICE";
    }
}
