/*
 * Runs the demo-mode cycle against one Nigel door. fetchProperties reads the firmware version,
 * then polls the door, and stores both results in the shared propertiesManager cache, throwing
 * DOOR_IS_NOT_LINKED when the door does not answer as linked. isDoorStatusChanged polls again and
 * compares against that cache, so it is meaningful only after fetchProperties has filled it.
 * isCardSwiped polls the reader and copies any card read for the current door into the caller's
 * CardData. accessDoor drives the lock according to the grant flag set through setGrantAccess and
 * checks that the reported clutch position agrees.
 */
package com.telmetia.tigershark.model.service.nigel;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DemoModeState;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMStartPollingResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelWAPMLockControlResponse;
import com.telmetia.tigershark.model.service.services.CardData;
import com.telmetia.tigershark.model.service.services.DemoModeServiceBase;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppHolder;
import unnamed.DeviceController2;
import unnamed.HexUtil;
import unnamed.Logger2;

public class NigelDemoModeService extends DemoModeServiceBase {

    /**
     * Application context, used here only to load the localized "door is not linked" message.
     */
    public final Context appContext = AppHolder.getInstance().getTigershark().getApplicationContext();
    public final NigelCommandSender commandSender;
    public final NigelDeviceInfo deviceInfo;
    public final DevicePropertiesManager propertiesManager;
    public NigelAuthenticateManager authenticateManager;

    /**
     * The controller must be a NigelDeviceController; any other DeviceController2 fails the cast
     * with a ClassCastException before any field is set.
     */
    public NigelDemoModeService(DeviceController2 kd) {
        NigelDeviceController dc = (NigelDeviceController) kd;
        commandSender = (NigelCommandSender) dc.getCommandSender();
        deviceInfo = (NigelDeviceInfo) kd.getDeviceInfo();
        // One manager for the life of the service: fetchProperties refills it and
        // isDoorStatusChanged reads it as the cached state.
        propertiesManager = new DevicePropertiesManager();
    }

    @Override
    public String getServiceName() {
        return "DEMO_MODE_SERVICE";
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        return DemoModeState.class;
    }

    @Override
    public CardData initCardData() {
        return new NigelCardData();
    }

    @Override
    public DevicePropertiesManager fetchProperties() throws TSException {
        DevicePropertiesManager props = propertiesManager;
        // Emptied first so that properties from an earlier fetch or another door cannot linger in
        // the cache.
        props.clearProperties();
        NigelCommandResponse response;
        try {
            // Step one queries the full firmware version for the device target and the WAPM low
            // address on the inherited currentDoor, and merges every returned property.
            response = commandSender.getNigelFullFwVersion(deviceInfo.getDeviceTarget(),
                    currentDoor,
                    deviceInfo.getIWAPMLowAddress());
            props.put(response.getDevicePropertiesManager());
            // The version response must carry PROP_WAPM_TYPE holding a WAPM_TYPE; WAPM_UNKNOWN
            // means no lock answered, which is reported as not linked.
            final NigelConstants.WAPM_TYPE wapmType = (NigelConstants.WAPM_TYPE) response.getDevicePropertiesManager().getProperty
                    ("PROP_WAPM_TYPE").getValue();
            if (wapmType == NigelConstants.WAPM_TYPE.WAPM_UNKNOWN) {
                throw TSException.errorWithDescription(appContext.getString(R.string.door_is_not_linked),
                        TSException.ErrorCode.DOOR_IS_NOT_LINKED);
            }

            // Step two polls the WAPM; it runs only after the type check has passed.
            response = commandSender.getNigelWapmStartPolling(currentDoor);
            final boolean rfCommLoss;
            final BoundedValue rfCommLossValue = response.getDevicePropertiesManager().getProperty
                    ("PROP_WAPM_RF_COMMUNICATION_LOSS");
            // An absent RF-loss property is treated the same as an actual RF loss, so the door
            // counts as linked only when the property is present and false.
            if (rfCommLossValue == null) {
                rfCommLoss = true;
            } else {
                rfCommLoss = (Boolean) rfCommLossValue.getValue();
            }
            if (rfCommLoss) {
                throw TSException.errorWithDescription(appContext.getString(R.string.door_is_not_linked),
                        TSException.ErrorCode.DOOR_IS_NOT_LINKED);
            }

            // Polled properties enter the cache only after the link checks have passed, and they
            // overwrite any keys the version response shared with them.
            props.put(response.getDevicePropertiesManager());

            // Lock battery and motor properties are removed for the 400 series
            if (wapmType == NigelConstants.WAPM_TYPE.WAPM_WRI400 || wapmType == NigelConstants.WAPM_TYPE.WAPM_WRI400B) {
                // Dropped after the merge, so the cache and isDoorStatusChanged never consider
                // them for these models.
                props.removeProperty("PROP_WAPM_LOCK_BATTERY");
                props.removeProperty("PROP_WAPM_LOCK_MOTOR");
            }

        } catch (TSException e) {
            // Every TSException raised in the try block, whether by either command or by the two
            // checks above, is replaced with the same DOOR_IS_NOT_LINKED error, and its original
            // code is lost.
            throw TSException.errorWithDescription(appContext.getString(R.string.door_is_not_linked),
                    TSException.ErrorCode.DOOR_IS_NOT_LINKED);
        }
        return props;
    }

    @Override
    public boolean isDoorStatusChanged() throws TSException {
        // Compares freshly polled properties with the cached ones
        boolean thereAreChanges = false;
        // A fresh poll of the current door; each of its properties is looked up in the cache by
        // key.
        final NigelCommandResponse response = commandSender.getNigelWapmStartPolling(currentDoor);
        final Iterator<Map.Entry<String, BoundedValue>> iterator = response.getDevicePropertiesManager().getPropertiesIterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, BoundedValue> entry = iterator.next();
            final String propKey = entry.getKey();
            final Serializable propValue = entry.getValue().getValue();
            // A key counts as changed only when its cached value is non-null and differs by
            // equals. For example, a cached value false against a polled value true returns true.
            // A cached null is skipped.
            final BoundedValue cachedProp = propertiesManager.getProperty(propKey);
            final Serializable cachedPropValue = cachedProp.getValue();
            if (cachedPropValue != null) {
                if (!cachedPropValue.equals(propValue)) {
                    thereAreChanges = true;
                    // The scan stops at the first difference; which key changed is not reported.
                    break;
                }
            }
        }
        return thereAreChanges;
    }

    @Override
    public boolean isCardSwiped(CardData cardDataParam) throws TSException {
        Logger2.info("DEMO MODE --- isCardSwiped ---");
        boolean isCardSwiped = false;

        // Polls the reader, which reports the door that produced the event along with a status.
        NigelGetPIMStartPollingResponse response = commandSender.getNigelPimStartPolling();
        Logger2.info(String.format("VIC: responseStatus: %s, currentDoor: %d", (response.getResponseStatus() != null) ?
                response.getResponseStatus().name() : "", response.getCurrentDoor()));
        // An event from any other door is ignored even when it carries card data, and the result
        // is false.
        if (response.getCurrentDoor() == currentDoor) {
            if (response.getResponseStatus() == NigelGetPIMStartPollingResponse.PimResponseData.PIM_STATUS_CARDDATA) {
                Logger2.info(String.format("VIC: cardDataBits: %d, cardData: %s", response.getCardDataBits(), (HexUtil.toHexString(response.getCardData()))));

                // The caller's object is filled only on a card read for this door; otherwise it is
                // left untouched.
                cardDataParam.setCardData(response.getCardData());
                cardDataParam.setCardDataBits(response.getCardDataBits());
                isCardSwiped = true;
            }
        }

        return isCardSwiped;
    }

    @Override
    public void accessDoor() throws TSException {
        Logger2.info("DEMO MODE --- accessDoor ---");
        // Sends lock control for the current door using the inherited isAccessGranted flag,
        // normally set through setGrantAccess beforehand.
        NigelWAPMLockControlResponse response = commandSender.getNigelWapmLockControl(currentDoor, isAccessGranted);

        // Only a contradiction is rejected: access granted but the clutch still LOCKED, or access
        // denied but the clutch UNLOCKED. Any other clutch position is accepted.
        if ((isAccessGranted && response.getClutchPosition() == NigelWAPMLockControlResponse.ClutchPosition.LOCKED)
                || (!isAccessGranted && response.getClutchPosition() == NigelWAPMLockControlResponse.ClutchPosition.UNLOCKED)) {
            throw TSException.invalidResponseError();
        }
    }

    @Override
    public void authenticateDevice() throws TSException {
        // The manager is created on first use and reused by later authentications.
        if (authenticateManager == null) {
            authenticateManager = new NigelAuthenticateManager();
        }
        authenticateManager.authenticateDevice(deviceInfo.getDeviceTarget(), deviceInfo.getAddress(), commandSender);
    }

    /**
     * Stores the inherited flag that the next accessDoor call sends to the lock.
     */
    public void setGrantAccess(boolean isAccessGranted) {
        this.isAccessGranted = isAccessGranted;
    }
}
