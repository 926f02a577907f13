/*
 * Detects and tracks a NiGEL lock or single-board device on a cable connection by sending
 * flash-state and information queries through one NigelCommandSender, then building a
 * NigelDeviceInfo from the replies. updateDevice is the entry point. When a device is already
 * stored, it polls that device's target; otherwise it runs connectToLock and, if that stores
 * nothing, connectToSinglePcbDevice, and it fires the callback only when the connected state
 * flips. The detection and fetch helpers share state only through setDeviceInfo/getDeviceInfo, and
 * the fetch helpers write into whatever info is stored at that moment, so they must run after it
 * is set. A TSException from any command is logged and treated as a missing reply, and devMode
 * decides whether bootloader states are stored as labelled placeholders or the board is told to
 * start its application firmware.
 */
package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.commands.NigelAckResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelFwCapabilityInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetFriendlyDoorNameResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelGetPIMFullConfigResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelHwFwInfoResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelLocaleInfoResponse;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;
import com.telmetia.tigershark.utils.User;

import java.util.Map;

import unnamed.AppHolder;
import unnamed.CableConnection;
import unnamed.CableConnectionListener;
import unnamed.DeviceDiscoverer;
import unnamed.DeviceStateListener;
import unnamed.FeatureValue;
import unnamed.Logger;
import unnamed.RelishCableDiscoveryBase;

/**
 * Device controller for NiGEL based locks
 */
public class NigelDeviceController extends RelishCableDiscoveryBase {

   /**
    * Built once in the constructor around the connection state of the listener's connection
    * manager, and every hardware query in this class goes through it.
    */
   public final NigelCommandSender commandSender;
   /**
    * Recomputed at the start of each normal updateDevice pass from whether the current user is a
    * technician. When true, bootloader-only and reader-without-main states are stored as
    * descriptive placeholder device info. When false, runValidFirmware asks the board to execute
    * its application firmware and stores nothing. The initial true applies only to calls made
    * before the first updateDevice.
    */
   public boolean devMode = true;

   /**
    * Flag for device disconnect from outside of {@link #updateDevice(DeviceStateListener)} call
    */
   public boolean shouldReportDisconnect = false;

   /**
    * The listener must be a DeviceDiscoverer, otherwise the cast on the next line after super
    * throws ClassCastException before commandSender is assigned.
    */
   public NigelDeviceController(CableConnectionListener l) {
      super(l);
      CableConnection t = ((DeviceDiscoverer) l).connectionManager.connectionState;
      commandSender = new NigelCommandSender(t);
   }

   /**
    * Narrows the stored value, so anything passed to setDeviceInfo must be a NigelDeviceInfo or
    * null, or this cast throws.
    */
   @Override
   public NigelDeviceInfo getDeviceInfo() {
      return (NigelDeviceInfo) super.getDeviceInfo();
   }

   public static void log(String message) {
      Logger.log(message);
   }

   /**
    * Thin static wrappers so every helper logs through Logger with the same call shape.
    */
   public static void logError(TSException e, String message) {
      Logger.logError(e, message);
   }

   @Override
   public void updateDevice(DeviceStateListener callback) {
      log("updateDevice started");

      // The flag is cleared first so the disconnect is reported exactly once. The info is captured
      // before it is cleared so the callback receives the last known device, and no callback fires
      // if nothing was stored. The early return skips all hardware polling for this pass.
      if (shouldReportDisconnect) {
         shouldReportDisconnect = false;

         NigelDeviceInfo deviceInfo = getDeviceInfo();

         setDeviceInfo(null);

         if (deviceInfo != null) {
            callback.onDeviceStateChanged(deviceInfo, false);
         }

         return;
      }

      // A null current user counts as a non-technician, so devMode becomes false.
      User currentUser = AppHolder.getInstance().getTigershark().getUtils().currentUser;
      devMode = currentUser != null && currentUser.isTechnician();

      // start to connect
      // try to define lock type, if unsuccessful - try to define device type, else log devise is not connected
      final boolean isConnectedPrevious = getDeviceInfo() != null;

      boolean isConnected;
      NigelDeviceInfo deviceInfo;

      final NigelCommandSender commandSender = this.commandSender;
      NigelAckResponse ack;

      // Polling path: the stored target is queried again, with 2 as the second argument for the
      // single PCB board and 3 for any other target. Any reply counts as still connected, whatever
      // its contents.
      if (isConnectedPrevious) {
         NigelConstants.TARGET target = getDeviceInfo().getDeviceTarget();

         log("checkIsDeviceConnected. check that device connected for target " + target);

         try {
            if (target == NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD) {
               ack = commandSender.getNigelFlashStateForTarget(target, 2);
            } else {
               ack = commandSender.getNigelFlashStateForTarget(target, 3);
            }
         } catch (TSException e) {
            logError(e, "checkIsDeviceConnected. error checking firmware state");

            // A failed command is handled exactly like no reply, so the device is judged
            // disconnected.
            ack = null;
         }

         isConnected = ack != null;

         if (!isConnected) {
            // Device disconnected
            log("NG: Device disconnected");
         }

         deviceInfo = getDeviceInfo();
         // The connected verdict is already fixed by the ack above, and this call only retries
         // lock detection so a main board that has since come up can replace the reader-only
         // placeholder.
         if (deviceInfo != null && deviceInfo.getFirmwareState() == DeviceInfo.FirmwareState.READER_APP_WITH_NO_MAIN) {
            // reader app is running without main app, try to connect to the lock again
            connectToLock();
         }

      } else { // detect device
         // Detection path: the lock (reader board, then primary board) is tried first, and the
         // single-board device is tried only if lock detection stored nothing. For example, if the
         // reader board gives no reply, connectToLock returns early with no info and
         // connectToSinglePcbDevice runs.
         connectToLock();

         if (getDeviceInfo() == null) {
            connectToSinglePcbDevice();
         }

         // Any stored info counts as connected, including bootloader or invalid-firmware
         // placeholders.
         isConnected = getDeviceInfo() != null;
         if (isConnected) {
            log("NG: Device connected");
         }
      }

      // check that device has state changed, and if - execute callback that will initiate initial setup
      if (isConnectedPrevious != isConnected) {

         deviceInfo = getDeviceInfo();
         if (!isConnected) { // disconnect
            setDeviceInfo(null);
         }

         if (deviceInfo != null) {
            callback.onDeviceStateChanged(deviceInfo, isConnected);
         }
      }

      log("updateDevice finished. deviceInfo: " + getDeviceInfo());
   }

   /**
    * Queries the reader (SEC) board first and accepts only a reply sourced from the reader. A
    * valid application leads on to the primary board, a valid bootloader goes to
    * runValidFirmware(1), and invalid firmware goes to handleInvalidFirmware(ack, 1). No reply, or
    * a reply from another source, returns without touching the stored info.
    */
   public final void connectToLock() {
      final NigelCommandSender commandSender = this.commandSender;
      log("connectToLock. connect to lock started");

      NigelAckResponse ack = null;
      try {
         ack = commandSender.getNigelFlashStateForTarget(NigelConstants.TARGET.TARGET_SEC_BOARD, 1);
      } catch (TSException e) {
         logError(e, "Error while fetching the response from lock");
      }

      if (ack == null) {
         log("connectToLock. connect lock failed, NO device response");
         return;
      }


      if (!ack.isSourceReader()) {
         log("connectToLock. connect lock failed, incorrect device response");
         return;
      }

      log(String.format("connectToLock. isFirmwareValid=%s, isBootloaderFirmwareResponse=%s", ack.isFirmwareValid(), ack.isBootloaderFirmwareResponse()));

      // Decision on the reader reply: an invalid image goes to the else branch at the bottom. A
      // valid image that is not the bootloader means the reader application is running, and a
      // valid image reported by the bootloader means the reader is still in its bootloader.
      if (ack.isFirmwareValid()) {
         if (!ack.isBootloaderFirmwareResponse()) {

            log("processProperReaderFirmware. started");

            /*
            Proper reader firmware was found, now check for the main firmware.
             */
            NigelAckResponse firmwareAckResponse = null;
            try {
               // The primary board is probed only after the reader application is confirmed. An
               // exception here is logged and leaves the reply null, which falls into the
               // reader-without-main branch.
               firmwareAckResponse = commandSender.getNigelFlashStateForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD, 3);
            } catch (TSException e) {
               log("processProperReaderFirmware. connect lock failed");
            }

            // The main board must answer as the main controller. A valid application gets full
            // lock detection, a valid image still in the bootloader goes to runValidFirmware(3),
            // and an invalid image goes to handleInvalidFirmware with this reply.
            if (firmwareAckResponse != null && firmwareAckResponse.isSourceMainController()) {
               log(String.format("processProperReaderFirmware. isBootloaderFirmwareResponse = %s , isFirmwareValid = %s ", firmwareAckResponse.isBootloaderFirmwareResponse(), firmwareAckResponse.isFirmwareValid()));
               if (firmwareAckResponse.isFirmwareValid()) {
                  if (!firmwareAckResponse.isBootloaderFirmwareResponse()) {

                     // true when the lock reports itself as a new lock
                     boolean isLockNew = false;

                     NigelHwFwInfoResponse hwFwInfoPrimaryBoard = null;
                     try {
                        hwFwInfoPrimaryBoard = commandSender.getNigelHwFwInfoForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD);
                     } catch (TSException e) {
                        logError(e, "processProperReaderFirmware. error getting hw/fw info from PRIMARY board");
                     }
                     // Lock info is created from the primary board's model type only when the
                     // hw/fw reply carries that info. Otherwise the stored info stays as it was
                     // before this call, and the following steps write into that value.
                     if (hwFwInfoPrimaryBoard != null) {
                        if (hwFwInfoPrimaryBoard.hasHwFwInfo()) {
                           // save the hwfw info
                           setDeviceInfo(NigelDeviceInfo.initWithLockModel(hwFwInfoPrimaryBoard.getModelType(), this));
                           getDeviceInfo().setFirmwareState(DeviceInfo.FirmwareState.VALID_FW);
                           // Get the HWFW version and Boot and FW version out of hwfw Response
                           // and update the device info
                           getDeviceInfo().addDeviceProperties(hwFwInfoPrimaryBoard.getDevicePropertiesManager());
                        } else {
                           log("processProperReaderFirmware. connect lock failed, incorrect device FWHW response");
                        }
                     } else {
                        log("processProperReaderFirmware. connect lock failed, NO device FWHW response");
                     }

                     // read locale info on NiGEL devices
                     fetchLocaleInfo();

                     // Any exception in this block, checked or runtime, is logged through
                     // Logger.logException and does not propagate, so detection still reaches the
                     // final log line and the aux-power check below.
                     try {
                        // check that lock has GET_NIGEL_FW_CAPABILITY_INFO feature
                        FeatureValue feature = getDeviceInfo().featureForKey("GET_NIGEL_FW_CAPABILITY_INFO");
                        if (feature != null && feature.isEnabled()) {
                           fetchFwCapabilityInfo();
                        }

                        // With this feature, capability info is fetched and newness is decided
                        // from the door-name reply. Without it, the lock is marked initialized
                        // unconditionally.
                        feature = getDeviceInfo().featureForKey("NO_PERSISTENT_INIT_STATE_SUPPORT");
                        if (feature != null && feature.isEnabled()) {
                           fetchFwCapabilityInfo();
                           isLockNew = readDoorNameAndCheckNewLock();
                        }

                        // Example: the feature is enabled and the door name reports a new lock, so
                        // isLockNew is true and the initialized flag is left alone. Every other
                        // combination calls setLockInitialized(true).
                        if (!isLockNew) {
                           log("processProperReaderFirmware. lock is initialized");
                           // the lock is not new, so it is initialized
                           getDeviceInfo().setLockInitialized(true);
                        }

                        // The friendly name here is applied whenever a reply arrives, whether or
                        // not the lock is new, unlike the single-board path, which skips new
                        // locks.
                        NigelGetFriendlyDoorNameResponse friendlyNameResponse = null;
                        try {
                           friendlyNameResponse = commandSender.getNigelFriendlyDoorNameForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD);
                        } catch (TSException e) {
                           logError(e, "processProperReaderFirmware. error getting friendly door name for target");
                        }
                        if (friendlyNameResponse != null) {
                           String doorName = friendlyNameResponse.getDoorName();
                           getDeviceInfo().setFriendlyName(doorName);
                        }

                        // read info from SEC board if exits
                        fetchSecBoardHwFwInfo();
                     } catch (Exception e) {
                        Logger.logException(e);
                     }

                     log("processProperReaderFirmware. detected lock. deviceInfo: " + getDeviceInfo());

                  } else { // This is a Bootloader firmware
                     runValidFirmware(3);
                  }

               } else { //This is an invalid firmware.
                  handleInvalidFirmware(firmwareAckResponse, 3);
               }
               log("processProperReaderFirmware finished");
            } else {
               // Reader application valid but no usable main-board reply. Technicians get a
               // placeholder in the READER_APP_WITH_NO_MAIN state, which updateDevice's polling
               // path checks so it can retry connectToLock. Other users get nothing stored, so no
               // device is reported.
               if (devMode) {
                  DeviceInfo devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_SEC_BOARD, this);
                  devInfo.setPointId("Reader App No Main");
                  devInfo.setFirmwareState(DeviceInfo.FirmwareState.READER_APP_WITH_NO_MAIN);
                  setDeviceInfo(devInfo);
                  // pull extra info for "Reader App with no Main" as well
                  fetchSecBoardHwFwInfo();

                  log("Device Info : " + getDeviceInfo());
               }
               /*
               no response from the Main controller
               */
               log("processProperReaderFirmware. no Main App while reader is ok");
            }
         } else {
            log("connectToLock. boot loader with valide fw");
            // Reader bootloader holding a valid application.
            runValidFirmware(1);
         }

         // The aux-power check runs after any valid-reader branch, but only when the stored info
         // has CHECK_AUX_POWER_CONNECTED enabled and is in VALID_FW, so bootloader and placeholder
         // states skip it. Battery properties for the stored target are then merged in.
         FeatureValue featureCheckIsPoweredWithAuxPower = getDeviceInfo() != null ? getDeviceInfo().featureForKey("CHECK_AUX_POWER_CONNECTED") : null;

         if (featureCheckIsPoweredWithAuxPower != null && featureCheckIsPoweredWithAuxPower.isEnabled() && getDeviceInfo() != null && getDeviceInfo().getFirmwareState() == DeviceInfo.FirmwareState.VALID_FW) {
            NigelCommandResponse batteryLevelResponse = null;
            try {
               batteryLevelResponse = commandSender.getNigelBatteryLevels(getDeviceInfo().getDeviceTarget());
            } catch (TSException e) {
               logError(e, "connectToLock. error when retrieving battery levels");
            }
            if (batteryLevelResponse != null) {
               DevicePropertiesManager devicePropertiesManager = batteryLevelResponse.getDevicePropertiesManager();
               NigelDeviceInfo deviceInfo = getDeviceInfo();
               deviceInfo.addDeviceProperties(devicePropertiesManager);
            }
         }
      } else {
         // This is an Invalid firmware
         handleInvalidFirmware(ack, 1);
      }

      log("connect to lock finished");
   }

   /**
    * @param boardType 1 - reader (secondary) board, 2 - single pcb device, 3 - main (primary) board
    */
   public final void runValidFirmware(int boardType) {
      final NigelCommandSender commandSender = this.commandSender;
      switch (boardType) {
         case 3: {
            if (devMode) {
               DeviceInfo devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD, this);
               devInfo.setPointId("Main BL - Valid App");
               devInfo.setFirmwareState(DeviceInfo.FirmwareState.MAIN_BL_WITH_VALID_FW);
               devInfo.setLockType(DeviceInfo.DeviceType.NIGEL_LOCK);
               setDeviceInfo(devInfo);
               //Also get Sec Board HW FW  details
               fetchSecBoardHwFwInfo();
               log("Device Info : " + getDeviceInfo());
            } else {
               // This is a Bootloader firmware, the fw is  Valid
               try {
                  // Failure is only logged. No info is stored either way, so the next updateDevice
                  // pass retries detection.
                  commandSender.nigelExecuteCodeSegmentForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD, NigelConstants.FIRMWARE_TYPE.FIRMWARE_FIRMWAREAPP);
               } catch (TSException e) {
                  logError(e, "processProperReaderFirmware. error executing code segment for primary board and firmwareapp");
               }
            }
            break;
         }
         case 2: {
            if (devMode) {
               DeviceInfo devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, this);
               devInfo.setPointId("PIM/CO BL - Valid App");
               devInfo.setFirmwareState(DeviceInfo.FirmwareState.DEVICE_BL_WITH_VALID_FW);
               devInfo.setLockType(DeviceInfo.DeviceType.NIGEL_DEVICE);
               setDeviceInfo(devInfo);
               log("connectToSinglePcbDevice. deviceInfo: " + getDeviceInfo());
            } else {
               // This is a Bootloader firmware
               try {
                  commandSender.nigelExecuteCodeSegmentForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.FIRMWARE_TYPE.FIRMWARE_FIRMWAREAPP);
               } catch (TSException e) {
                  logError(e, "connectToSinglePcbDevice. error executing code segment for target single pcb board");
               }
            }
            break;
         }
         case 1: {
            if (devMode) {
               DeviceInfo devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_SEC_BOARD, this);
               devInfo.setPointId("Reader BL - Valid App");
               devInfo.setFirmwareState(DeviceInfo.FirmwareState.READER_BL_WITH_VALID_FW);
               devInfo.setLockType(DeviceInfo.DeviceType.NIGEL_LOCK);
               setDeviceInfo(devInfo);

               log("connectToLock. reader BL - Valid App: " + getDeviceInfo());
            } else {
               try {
                  commandSender.nigelExecuteCodeSegmentForTarget(NigelConstants.TARGET.TARGET_SEC_BOARD, NigelConstants.FIRMWARE_TYPE.FIRMWARE_FIRMWAREAPP);
               } catch (TSException e) {
                  logError(e, "connectToLock. error executing code segment for target sec board");
               }
            }
            break;
         }
      }
   }

   /**
    * @param boardType 1 - reader (secondary) board, 2 - single pcb device, 3 - main (primary) board
    */
   public final void handleInvalidFirmware(NigelAckResponse ack, int boardType) {
      DeviceInfo devInfo = null;
      if (ack.isBootloaderFirmwareResponse()) {

         String newLOCKString = "New LOCK";

         switch (boardType) {
            case 2:
               devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, this);
               devInfo.setPointId(devMode ? "PIM/CO BL - Invalid App" : "PIM400/CO");
               devInfo.setFirmwareState(DeviceInfo.FirmwareState.DEVICE_BL_WITH_INVALID_FW);
               devInfo.setLockType(DeviceInfo.DeviceType.NIGEL_DEVICE);
               break;
            case 3:
               devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD, this);
               devInfo.setPointId(devMode ? "Main BL - Invalid App" : newLOCKString);
               devInfo.setFirmwareState(DeviceInfo.FirmwareState.MAIN_BL_WITH_INVALID_FW);
               devInfo.setLockType(DeviceInfo.DeviceType.NIGEL_LOCK);
               //Also fetch the Hw Info
               setDeviceInfo(devInfo);
               fetchSecBoardHwFwInfo();
               break;
            case 1:
               devInfo = NigelDeviceInfo.initWithTarget(NigelConstants.TARGET.TARGET_SEC_BOARD, this);
               devInfo.setPointId(devMode ? "Reader BL - Invalid App" : newLOCKString);
               devInfo.setFirmwareState(DeviceInfo.FirmwareState.READER_BL_WITH_INVALID_FW);
               devInfo.setLockType(DeviceInfo.DeviceType.NIGEL_LOCK);
               break;
         }

         setDeviceInfo(devInfo);
         log("Invalid firmware. deviceInfo:" + getDeviceInfo());
      } else {
         // Invalid device Response
         log("Invalid device response");
      }
   }

   /**
    * Queries the primary board's door name. On a reply it overwrites the point id and returns the
    * reply's new-lock flag. No reply or an exception returns false, which the caller treats as an
    * initialized lock. The stored info must be non-null when a reply arrives.
    */
   public final boolean readDoorNameAndCheckNewLock() {
      NigelGetDoorNameResponse nigelDoorNameForTarget = null;
      try {
         nigelDoorNameForTarget = commandSender.getNigelDoorNameForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD);
      } catch (TSException e) {
         logError(e, "processProperReaderFirmware. error getting door name for target");
      }
      boolean isNewLock = false;
      if (nigelDoorNameForTarget != null) {
         log("processProperReaderFirmware. pointId=" + nigelDoorNameForTarget.getPointID());
         getDeviceInfo().setPointId(nigelDoorNameForTarget.getPointID());
         isNewLock = nigelDoorNameForTarget.isNewLock();
      }
      return isNewLock;
   }

   /**
    * Primary-board capability info at the online address is merged into the stored properties.
    * Unlike the two helpers below, there is no null check on the stored info.
    */
   public final void fetchFwCapabilityInfo() {
      NigelCommandResponse fwCapabilityInfoForTarget = null;
      try {
         fwCapabilityInfoForTarget = commandSender.getNigelFwCapabilityInfoForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD, NigelConstants.ADDRESS.ONLINE_ADDRESS);
      } catch (TSException e) {
         logError(e, "processProperReaderFirmware. can't get NigelFwCapabilityInfo");
      }
      if (fwCapabilityInfoForTarget != null) {
         getDeviceInfo().addDeviceProperties(fwCapabilityInfoForTarget.getDevicePropertiesManager());
      }
   }

   /**
    * Sets the reader model and merges reader properties only when the reply carries hw/fw info and
    * some info is already stored. Otherwise it does nothing beyond logging errors.
    */
   public final void fetchSecBoardHwFwInfo() {
      NigelHwFwInfoResponse hwFwInfoSecBoard = null;
      try {
         hwFwInfoSecBoard = commandSender.getNigelHwFwInfoForTarget(NigelConstants.TARGET.TARGET_SEC_BOARD);
      } catch (TSException e) {
         logError(e, "Error getting hw/fw info from SECONDARY board");
      }
      if (hwFwInfoSecBoard != null && hwFwInfoSecBoard.hasHwFwInfo() && getDeviceInfo() != null) {
         getDeviceInfo().setReaderModel(hwFwInfoSecBoard.getModelType());
         getDeviceInfo().addDeviceProperties(hwFwInfoSecBoard.getDevicePropertiesManager());
      }
   }

   /**
    * Sets only the locale type, and skips when there is no reply or no stored info.
    */
   public final void fetchLocaleInfo() {
      NigelLocaleInfoResponse nigelLocaleInfo = null;
      try {
         nigelLocaleInfo = commandSender.getNigelLocaleInfoForTarget(NigelConstants.TARGET.TARGET_PRIMARY_BOARD);
      } catch (TSException e) {
         logError(e, "Can't get getNigelLocaleInfo");
      }
      if (nigelLocaleInfo != null && getDeviceInfo() != null) {
         getDeviceInfo().setLocaleType(nigelLocaleInfo.getLocaleType());
      }
   }

   /**
    * Single-board counterpart of connectToLock, in this order: flash state, source check, firmware
    * validity, hw/fw info, locale, capability info, full PIM config, then lock-only details. Every
    * query targets the single PCB board.
    */
   private void connectToSinglePcbDevice() {
      log("connectToSinglePcbDevice started");

      final NigelCommandSender commandSender = this.commandSender;
      // This is a single PCB device. So, try to connect with that
      NigelAckResponse isPCBConnectedAck = null;
      try {
         isPCBConnectedAck = commandSender.getNigelFlashStateForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, 1);
      } catch (TSException e) {
         logError(e, "connectToSinglePcbDevice. Failed to get flash state for single PCB board");
      }

      if (isPCBConnectedAck != null) {
         // Now, check whether the device is a Bootloader or the main PIM/CO.
         if (isPCBConnectedAck.isSourceSingleDevice()) {
            log(String.format("connectToSinglePcbDevice. %s response, firmware is %s valid", isPCBConnectedAck.isBootloaderFirmwareResponse() ? "Bootloader" : "Main Board", isPCBConnectedAck.isFirmwareValid() ? "" : "NOT"));
            if (isPCBConnectedAck.isFirmwareValid()) {
               // check if its the bootloader
               if (!isPCBConnectedAck.isBootloaderFirmwareResponse()) {

                  log("processProperPIMFirmware started");
                  // Fetch Hw/FW form single pcb device
                  NigelHwFwInfoResponse hwFwInfoSinglePcbDevice = null;
                  try {
                     hwFwInfoSinglePcbDevice = commandSender.getNigelHwFwInfoForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD);
                  } catch (TSException e) {
                     logError(e, "processProperPIMFirmware. Error getting hw/fw info");
                  }
                  if (hwFwInfoSinglePcbDevice != null) {
                     // Check if the HwFwInfo Response is valid
                     if (!hwFwInfoSinglePcbDevice.hasHwFwInfo()) {
                        log("processProperPIMFirmware. HWFW request PIM failed, incorrect device response");
                     } else {
                        // save the hwfw info
                        setDeviceInfo(NigelDeviceInfo.initWithDeviceModel(hwFwInfoSinglePcbDevice.getModelType(), this));
                        NigelDeviceInfo deviceInfo = getDeviceInfo();
                        if (deviceInfo != null) {
                           deviceInfo.setFirmwareState(DeviceInfo.FirmwareState.VALID_FW);
                           // Get the HWFW version and Boot and FW version out of hwfw Response and update the device info
                           deviceInfo.addDeviceProperties(hwFwInfoSinglePcbDevice.getDevicePropertiesManager());
                        }
                        log("processProperPIMFirmware. deviceInfo: " + getDeviceInfo());
                     }
                  } else {
                     log("processProperPIMFirmware. HWFW request PIM failed, NO device response");
                  }

                  // All later steps need stored info, so when the hw/fw query failed nothing more
                  // is read, unlike the lock path, which continues regardless.
                  NigelDeviceInfo deviceInfo = getDeviceInfo();
                  if (deviceInfo != null) {
                     // read locale info from device
                     FeatureValue localInfoSupported = deviceInfo.featureForKey("LOCALE_INFO_SUPPORTED");
                     if (localInfoSupported != null && localInfoSupported.isEnabled()) {
                        // A true NORTH_AMERICA_ONLY parameter sets the locale without a query, and
                        // any other value queries the device.
                        String northAmericaOnly = localInfoSupported.getParameter("NORTH_AMERICA_ONLY");
                        if (FeatureValue.isTrue(northAmericaOnly)) {
                           deviceInfo.setLocaleType(DeviceInfo.LocaleType.NORTH_AMERICA);
                        } else {
                           fetchLocaleInfo();
                        }
                     }

                     // check if PIM does not support Get NiGEl FW Capability info
                     FeatureValue noFwCapabilityCheck = deviceInfo.featureForKey("GET_NIGEL_FW_CAPABILITY_INFO_NOT_SUPPORTED");
                     // Capability info is fetched unless the feature explicitly opts out, so an
                     // absent feature still triggers the fetch.
                     if (noFwCapabilityCheck == null || !noFwCapabilityCheck.isEnabled()) {
                        // Fetch the fw cap info from the single pcb device
                        NigelFwCapabilityInfoResponse fwCapabilityInfoForTarget = null;
                        try {
                           fwCapabilityInfoForTarget = commandSender.getNigelFwCapabilityInfoForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ONLINE_ADDRESS);
                        } catch (TSException e) {
                           logError(e, "processProperPIMFirmware. error getting NigelFwCapabilityInfoForTarget");
                        }

                        if (fwCapabilityInfoForTarget != null) {
                           // Get the CAP info and Add them to the deviceInfo.
                           getDeviceInfo().addDeviceProperties(fwCapabilityInfoForTarget.getDevicePropertiesManager());

                           // get PIM type info
                           if (fwCapabilityInfoForTarget.hasFwCapabilityInfo()) {
                              // An absent property means the flag is false. A present one is read
                              // as a Boolean and stored as whether the PIM type property is
                              // supported.
                              BoundedValue pimTypeFlag = fwCapabilityInfoForTarget.getDevicePropertiesManager().getProperty("PROP_SUPPORT_FOR_PIM_MODEL_TYPE");
                              if (pimTypeFlag != null) {
                                 boolean isPIMType300 = (Boolean) pimTypeFlag.getValue();
                                 // Set a flag that indicates whether this PIM supports PIMTYPE property
                                 getDeviceInfo().setPimTypeSupported(isPIMType300);
                              } else {
                                 getDeviceInfo().setPimTypeSupported(false);
                              }
                           }
                        }
                     }

                     // check that device supports GET_FULL_PIM_CONFIG_SUPPORTED
                     FeatureValue fullPimConfigFeature = deviceInfo.featureForKey("GET_FULL_PIM_CONFIG_SUPPORTED");
                     if (fullPimConfigFeature != null && fullPimConfigFeature.isEnabled()) {
                        NigelGetPIMFullConfigResponse pimFullConfigResponse = null;
                        try {
                           pimFullConfigResponse = commandSender.getNigelPIMFullConfigForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD);
                        } catch (TSException e) {
                           logError(e, "processProperPIMFirmware. error getting PIM Full config response");
                        }

                        if (pimFullConfigResponse != null) {
                           NigelGetPIMFullConfigResponse.PIMType pimType;
                           try {
                              // The reported type is used as an index into the enum, and any index
                              // outside the enum (negative or too large) throws, which maps to
                              // PIM_UNKNOWN.
                              pimType = NigelGetPIMFullConfigResponse.PIMType.values()[pimFullConfigResponse.getPimType()];
                           } catch (ArrayIndexOutOfBoundsException e) {
                              pimType = NigelGetPIMFullConfigResponse.PIMType.PIM_UNKNOWN;
                           }

                           // A missing or non-numeric EXPECTED_PIM_MODEL parses to 0, since
                           // parseInt of null also throws NumberFormatException. A mismatch is
                           // only logged and detection continues. Example: "2" against an ordinal
                           // of 2 logs nothing.
                           String expectedPimTypeStr = fullPimConfigFeature.getParameter("EXPECTED_PIM_MODEL");
                           int expectedPimTypeId = 0;
                           try {
                              expectedPimTypeId = Integer.parseInt(expectedPimTypeStr);
                           } catch (NumberFormatException e) {
                           }

                           if (expectedPimTypeId != pimType.ordinal()) {
                              log("processProperPIMFirmware. unexpected Full PIM response");
                           }

                           // check if device supports LOW_ADDR and HIGH_ADDR info in Full PIM response
                           Map<String, String> featureParameters = fullPimConfigFeature.parameters;
                           // If the feature supplies LOW_ADDR, both addresses come from the
                           // feature parameters, each defaulting to 0 when unparsable. Example:
                           // LOW_ADDR "1" with no HIGH_ADDR gives low 1 and high 0. Otherwise both
                           // come from the range properties of the full-config reply.
                           if (featureParameters != null && featureParameters.containsKey("LOW_ADDR")) {
                              // get LOW and HIGH addresses from feature
                              String addrLowStr = fullPimConfigFeature.getParameter("LOW_ADDR");
                              int addrLow = 0;
                              try {
                                 addrLow = Integer.parseInt(addrLowStr);
                              } catch (NumberFormatException e) {
                              }
                              getDeviceInfo().setWapmLowAddress(addrLow);
                              String addrHighStr = fullPimConfigFeature.getParameter("HIGH_ADDR");
                              int addrHigh = 0;
                              try {
                                 addrHigh = Integer.parseInt(addrHighStr);
                              } catch (NumberFormatException e) {
                              }
                              getDeviceInfo().setWapmHighAddress(addrHigh);
                           } else {
                              // Get the Low Address from Full PIM Config Response
                              int wapmLowAddress = (Integer) pimFullConfigResponse.getDevicePropertiesManager().getProperty("PROP_WAPM_RANGE_MIN").getValue(null);
                              getDeviceInfo().setWapmLowAddress(wapmLowAddress);
                              // Get the High Address from  Full PIM Config Response
                              int wapmHighAddress = (Integer) pimFullConfigResponse.getDevicePropertiesManager().getProperty("PROP_WAPM_RANGE_MAX").getValue(null);
                              getDeviceInfo().setWapmHighAddress(wapmHighAddress);
                           }
                        }
                     }

                     // check if device is a lock
                     if (deviceInfo.isLock()) {
                        NigelGetDoorNameResponse nigelGetDoorNameResponse = null;
                        try {
                           nigelGetDoorNameResponse = commandSender.getNigelDoorNameForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD);
                        } catch (TSException e) {
                           logError(e, "processProperPIMFirmware. error getting door name response");
                        }

                        if (nigelGetDoorNameResponse != null) {
                           // save the Door Name Response

                           String doorName = nigelGetDoorNameResponse.getPointID();
                           getDeviceInfo().setPointId(doorName);
                           log("processProperPIMFirmware. pointId=" + doorName);

                           // A lock that is not new is initialized
                           boolean isNewLock = nigelGetDoorNameResponse.isNewLock();
                           if (!isNewLock) {
                              getDeviceInfo().setLockInitialized(true);
                           }
                        }

                        NigelGetFriendlyDoorNameResponse nigelGetDoorDescriptionResponse = null;
                        try {
                           nigelGetDoorDescriptionResponse = commandSender.getNigelFriendlyDoorNameForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD);
                        } catch (TSException e) {
                           logError(e, "processProperPIMFirmware. error getting friendly door name");
                        }

                        if (nigelGetDoorDescriptionResponse != null && !nigelGetDoorDescriptionResponse.isNewLock()) {
                           String doorName = nigelGetDoorDescriptionResponse.getDoorName();
                           getDeviceInfo().setFriendlyName(doorName);
                        }

                        // Both keypad flags default to false and are passed together even when no
                        // capability reply arrives. This query uses the offline address, while the
                        // earlier capability fetch used the online address.
                        NigelFwCapabilityInfoResponse fwCapabilityTarget = null;
                        Boolean readerTypeWithKeypad = false;
                        Boolean isModelKeypadSupported = false;
                        try {
                           fwCapabilityTarget = commandSender.getNigelFwCapabilityInfoForTarget(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.OFFLINE_ADDRESS);
                        } catch (TSException e) {
                           logError(e, "processProperPIMFirmware. error getting fw capability info response");
                        }

                        if (fwCapabilityTarget != null && fwCapabilityTarget.hasFwCapabilityInfo()) {
                           BoundedValue readerModel = fwCapabilityTarget.getDevicePropertiesManager().getProperty("PROP_FIRMWARE_MODELTYPE_CAP_INFO");
                           readerTypeWithKeypad = readerModel.getValue(false);
                           BoundedValue keypadSupported = fwCapabilityTarget.getDevicePropertiesManager().getProperty("PROP_MODEL_TYPE_KEYPAD_SUPPORT_INFO");
                           isModelKeypadSupported = keypadSupported.getValue(false);
                        }
                        deviceInfo.setCORELockReaderTypeWithKeypadNoKeypadNewModelsSupport(readerTypeWithKeypad, isModelKeypadSupported);
                        log("processProperPIMFirmware. ConnectLock - NiGEL CO lock detected");
                     }
                     log("processProperPIMFirmware finished");
                  }
               } else {
                  // Valid image still in the single-board bootloader.
                  runValidFirmware(2);
               }
            } else {
               // Firmware is invalid
               handleInvalidFirmware(isPCBConnectedAck, 2);
            }
            log("connectToSinglePcbDevice finished");
         } else {
            //There is no valid response from the NiGEL hardware.
            log("connectToSinglePcbDevice. connect lock failed, incorrect device response");
         }
      } else {
         //There is no valid response from the NiGEL hardware
         log("connectToSinglePcbDevice. connect lock failed, NO device response");
      }
   }

   /**
    * call when device disconnected from outside of {@link #updateDevice(DeviceStateListener)} call
    */
   public void setShouldReportDisconnect() {
      // Takes effect on the next updateDevice call, which reports the disconnect and clears the
      // flag.
      log("Set ShouldReportDisconnect");
      shouldReportDisconnect = true;
   }

   /**
    * Returns the same sender instance the detection code uses, exposed through its interface type.
    */
   public INigelCommandSender getCommandSender() {
      return commandSender;
   }
}
