/*
 * Writes changed properties to a Nigel device. It gathers the serializers of every changed
 * bit-field property, authenticates, runs each serializer against the device controller, leaves
 * programming mode and reports one result to the optional callback. Work is grouped by serializer
 * rather than by property, so properties that share a serializer are written in a single pass. The
 * command sender and device info come from the controller at construction and are reused by every
 * call.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.devicemanager.UpdatePropertiesState;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdatePropertiesService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.AppHolder;
import unnamed.BitFieldProperty;
import unnamed.DeviceController2;
import unnamed.Logger;

public class NigelUpdatePropertiesService implements IUpdatePropertiesService {

    public final NigelDeviceController deviceController;
    public final NigelCommandSender commandSender;
    public final NigelDeviceInfo deviceInfo;


    public NigelUpdatePropertiesService(final DeviceController2 deviceController) {
        this.deviceController = (NigelDeviceController) deviceController;
        // Both the controller and its command sender are cast to the Nigel types, so a controller
        // of another kind fails here with ClassCastException.
        this.commandSender = (NigelCommandSender) this.deviceController.getCommandSender();
        this.deviceInfo = this.deviceController.getDeviceInfo();
    }

    @Override
    public String getServiceName() {
        return "UPDATE_PROPERTIES_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return UpdatePropertiesState.class;
    }

    @Override
    public void updateProperties(final DevicePropertiesManager devicePropertiesManager, final IDeviceService.ServiceCompletionCallback callback) {

        final NigelCommandSender commandSender = this.commandSender;
        Logger.info("Update properties started");
        // A HashSet keeps each serializer once, and its undefined iteration order decides the
        // order in which serializers run.
        Set<DeviceProperties> serializersToProcess = new HashSet<>();

        if (!devicePropertiesManager.isEmpty()) {
            final Iterator<Map.Entry<String, BoundedValue>> iter = devicePropertiesManager.getPropertiesIterator();
            while (iter.hasNext()) {
                final Map.Entry<String, BoundedValue> next = iter.next();
                // Entries that are not BitFieldProperty, or that have no pending changes, never
                // cause a write.
                if (next.getValue() instanceof BitFieldProperty) {
                    if (((BitFieldProperty) next.getValue()).isHasChanges()) {
                        serializersToProcess.add(((BitFieldProperty) next.getValue()).getSerializer());
                    }
                }
            }
        }

        // Having nothing to write is reported as a GENERAL_ERROR with an empty description,
        // without contacting the device.
        if (serializersToProcess.isEmpty()) {
            Logger.warn("No properties to update");
            final TSException noUpdatesError = TSException.errorWithDescription("", TSException.ErrorCode.GENERAL_ERROR);
            if (callback != null) {
                callback.onComplete(this, noUpdatesError);
            }
            return;
        } else {
            Logger.info("Updating %d  properties", serializersToProcess.size());
        }

        final NigelDeviceInfo deviceInfo = this.deviceInfo;
        final NigelConstants.TARGET target = deviceInfo.getDeviceTarget();
        final NigelConstants.ADDRESS address = deviceInfo.getAddress();

        TSException error = null;
        boolean saveResult = false;

        // authenticate
        Logger.debug("Updating properties: serializers to process: %s", serializersToProcess);
        Logger.debug("Authenticating device...");
        final NigelAuthenticateManager authenticateManager = new NigelAuthenticateManager();
        try {
            authenticateManager.authenticateDevice(target, address, commandSender);
        } catch (TSException e) {
            Logger.info("update properties", e);
            error = e;
        }

        // An exception whose code is NO_ERROR counts as success and is cleared.
        if ((error == null) || (TSException.ErrorCode.NO_ERROR == error.getCode())) {
            Logger.debug("Authenticated device successfully");
            error = null;
            for (final DeviceProperties serializer : serializersToProcess) {
                Logger.debug("Processing properties with serializer: %s", serializer);
                try {
                    // saveResult holds only the most recent serializer's return value; the first
                    // exception stops the loop, and the remaining serializers are not run.
                    saveResult = serializer.serializeWithDeviceController(this.deviceController);
                } catch (TSException e) {
                    Logger.warn(String.format("Failed to process properties: %s", e.getCode()), e);
                    saveResult = false;
                    error = e;
                    break;
                }
            }
        } else {
            // Reached only with a non-null error. Its code is kept under the authentication error
            // message, and the method returns without trying to leave programming mode.
            final Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
            error = TSException.errorWithDescription(context.getString(R.string.error_authentication_error), error.getCode());
            if (callback != null) {
                callback.onComplete(this, error);
            }
            return;
        }

        Logger.debug("Exiting programming mode...");
        try {
            // Attempted after every authenticated run, whether it failed or not; a failure here is
            // only logged and does not change the reported result.
            commandSender.exitProgrammingMode(target, address);
        } catch (final TSException cancelError) {
            Logger.warn(String.format("Failed exit program mode: %s", cancelError.getMessage()), cancelError);
        }

        // Net effect: a true saveResult reports success, and a false one reports the caught
        // exception. If a serializer returned false without throwing, the error is null: for
        // example, a last serializer returning false gives the callback a null error.
        if (!saveResult) {
            error = saveResult ? null : error;
        } else {
            error = null;
        }

        if (callback != null) {
            callback.onComplete(this, error);
        }
        Logger.info("Update properties finished");
    }

}
