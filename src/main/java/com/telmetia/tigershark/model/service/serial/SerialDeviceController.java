/*
 * Tracks whether a legacy serial lock is attached by asking it for its lock info and comparing the
 * returned point ID with the one kept from the previous call. updateDevice reads the point ID from
 * the command sender's properties manager, then creates, keeps or drops the SerialDeviceInfo, and
 * tells the DeviceStateListener only when the connected state flips.
 */
package com.telmetia.tigershark.model.service.serial;

import android.text.TextUtils;

import com.telmetia.tigershark.model.service.DeviceInfo;

import unnamed.CableConnection;
import unnamed.CableConnectionListener;
import unnamed.DeviceDiscoverer;
import unnamed.DeviceStateListener;
import unnamed.LockAuditRetrievalController;
import unnamed.Logger2;
import unnamed.RelishCableDiscoveryBase;

public class SerialDeviceController extends RelishCableDiscoveryBase {

    public final SerialCommandSender commandSender;

    public SerialDeviceController(CableConnectionListener listener) {
        super(listener);

        // The listener must be a DeviceDiscoverer or this cast throws; its connection state is
        // handed to the command sender so every command goes over that cable connection.
        CableConnection connection = ((DeviceDiscoverer) listener).connectionManager.connectionState;
        commandSender = new SerialCommandSender(this, connection);
    }

    @Override
    public SerialDeviceInfo getDeviceInfo() {
        return (SerialDeviceInfo) super.getDeviceInfo();
    }

    public SerialCommandSender getCommandSender() {
        return commandSender;
    }

    @Override
    public void updateDevice(DeviceStateListener listener) {
        boolean wasConnected = false;
        boolean isConnected = true;
        // A device info left from an earlier call is what marks the lock as already connected.
        SerialDeviceInfo oldDeviceInfo = getDeviceInfo();
        SerialDeviceInfo newDeviceInfo = null;

        if(oldDeviceInfo != null) {
            wasConnected = true;
        }

        Logger2.debug("Update device: " + (wasConnected ? "connected" : "discover"));

        SerialCommandSender sender = getCommandSender();

        // Removing the old name first means the point ID read below can only come from this call's
        // lock info reply.
        sender.getPropertiesManager().removeProperty("PROP_LOCK_NAME");

        boolean success = sender.performGetLockInfoOperation(null);
        Logger2.debug("LOCK info received successfully: " + success);
        if(!success) {
            setDeviceInfo(null);
            LockAuditRetrievalController.autoRetrieveAudit = false;
            Logger2.error("Error during obtaining lock info");
        }

        String pointId = sender.getPropertiesManager().getProperty("PROP_LOCK_NAME").getValue(null);
        Logger2.debug("Received pointID: " + pointId);

        DeviceInfo reportDeviceInfo;

        if(pointId == null) {
            setDeviceInfo(null);
            isConnected = false;
            reportDeviceInfo = oldDeviceInfo;
        }
        else {
            if(!wasConnected) {
                newDeviceInfo = SerialDeviceInfo.initWithType(DeviceInfo.DeviceType.LEGACY_LOCK, this);
                newDeviceInfo.setPointId(pointId);
                newDeviceInfo.setFirmwareState(DeviceInfo.FirmwareState.VALID_FW);
                newDeviceInfo.setLockInitialized(!TextUtils.isEmpty(pointId));
                newDeviceInfo.setCredentialType(DeviceInfo.CredentialType.RDR_NONE);
                Logger2.debug("Newly connected device with deviceInfo: " + newDeviceInfo);
                setDeviceInfo(newDeviceInfo);

                reportDeviceInfo = newDeviceInfo;

            } else if(!oldDeviceInfo.getPointId().equals(pointId)) {
                // A different point ID means another lock replaced the old one, so the old one is
                // reported as disconnected; since device info is now null, the new lock is picked
                // up as newly connected on a later call.
                setDeviceInfo(null);
                isConnected = false;
                reportDeviceInfo = oldDeviceInfo;
            } else {
                reportDeviceInfo = oldDeviceInfo;
            }
        }

        // The listener hears only of a change, e.g. first discovery (false to true) or loss (true
        // to false); a lock that stays connected, or no lock on a discover pass, reports nothing.
        if (wasConnected != isConnected) {
            Logger2.debug("Report changes with device");
            listener.onDeviceStateChanged(reportDeviceInfo, isConnected);
        }
    }
}
