/*
 * Models a firmware file on disk and picks the warning messages that apply to it for a given
 * device. The two static methods map the file header's model type, together with the device's
 * state, to at most one localized message each, and return an empty list when nothing applies.
 * getFileName takes the last path segment of filePath. checkIntegrity re-runs
 * FirmwareIntegrityChecker only while the file is still marked verified. FileDeviceEntry pairs a
 * header with a path for FirmwareCallback.
 */
package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FirmwareUpdateFile extends ModelInfo {

    /**
     * A null path makes getFileName return null.
     */
    public String filePath;

    /**
     * Starts as INVALID until a caller assigns another status.
     */
    public FirmwareStatus status = FirmwareStatus.INVALID;

    /**
     * Gate for checkIntegrity: only a true value triggers a re-check, and a failed or throwing
     * check sets it to false.
     */
    public boolean verified;

    public FirmwareFileHeader device;

    public FirmwareUpdateFile() {
        NigelConstants.TARGET target = NigelConstants.TARGET.TARGET_SEC_BOARD;
    }

    /**
     * Returns a list holding one message that names the hardware the file needs when the file's
     * model does not suit the device, or an empty list. The PIM, PIB and CORE cases read
     * nigelDeviceInfo only when deviceConnected is true. The WSM, WRI and CT5000 cases call
     * isKindOfModel on it in every case, so it must be non-null for those model types.
     */
    public static ArrayList getCompatibilityMessages(FirmwareFileHeader firmwareFileHeader, boolean deviceConnected, NigelDeviceInfo nigelDeviceInfo) {
        String str;
        Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
        ArrayList arrayList = new ArrayList();
        boolean isDeviceControllerFIPS = false;
        // Both flags stay false when no device is connected, so a disconnected call gets a message
        // in each PIM and PIB case.
        boolean isDeviceController = deviceConnected ? nigelDeviceInfo.isDeviceController() : false;
        if (deviceConnected) {
            isDeviceControllerFIPS = nigelDeviceInfo.isDeviceControllerFIPS();
        }
        // Example: a PIM400_SBB header with a connected controller gives no message. The same
        // header while disconnected, or with a connected device that is not a controller, adds
        // IDS_STRING_NIGEL_PIM_SBB.
        switch (firmwareFileHeader.headerModelType) {
            case PIM400_SBB:
                if (deviceConnected && isDeviceController) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_PIM_SBB);
                    break;
                }
            case PIM400_485:
                if (deviceConnected && isDeviceController) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_PIM_485);
                    break;
                }
            case PIM400_TD2:
                if (deviceConnected && isDeviceController) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_PIM_TD2);
                    break;
                }
            // PIM401 and PIB301 require a FIPS controller rather than a plain controller.
            case PIM401_TD2:
                if (deviceConnected && isDeviceControllerFIPS) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_PIM401_TD2);
                    break;
                }
            // PIB300 and all the CORE cases accept any connected device, so only a disconnected
            // state produces a message.
            case PIB300:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_PIB_2D);
                    break;
                }
            case PIB301:
                if (deviceConnected && isDeviceControllerFIPS) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_PIB301);
                    break;
                }
            // The test is reversed from the PIM cases. A connected device that is not a
            // controller, or a device of the WSM kind, yields no message. A connected controller
            // of another kind, or any disconnected device of another kind, gets the message.
            case WSM400:
                if ((deviceConnected && !isDeviceController) || nigelDeviceInfo.isKindOfModel("WSM")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_WAPMTYPE_WSM);
                    break;
                }
            case WRI400:
                if ((deviceConnected && !isDeviceController) || nigelDeviceInfo.isKindOfModel("WRI400")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_WAPMTYPE_WRI);
                    break;
                }
            // Same pattern keyed on FIPS: a connected device that is not a FIPS controller
            // suppresses the message.
            case WSM401:
                if ((deviceConnected && !isDeviceControllerFIPS) || nigelDeviceInfo.isKindOfModel("WSM401")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_WSM401);
                    break;
                }
            case WRI401:
                if ((deviceConnected && !isDeviceControllerFIPS) || nigelDeviceInfo.isKindOfModel("WRI401")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_WRI401);
                    break;
                }
            case CT5000:
                if ((deviceConnected && !isDeviceController) || nigelDeviceInfo.isKindOfModel("CT5000")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CT5000);
                    break;
                }
            case CORE_200_MAGKP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE200_MAG);
                    break;
                }
            case CORE_220_KP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE220_KP);
                    break;
                }
            // The mag and mag-keypad variants share one message, and so do the prox pairs below.
            case CORE_220_MAG:
            case CORE_220_MAGKP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE220_MAG);
                    break;
                }
            case CORE_220_PROX:
            case CORE_220_PROXKP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE220_PROX);
                    break;
                }
            case CORE_250_MAG:
            case CORE_250_MAGKP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE250_MAG);
                    break;
                }
            case CORE_200_KP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE200_KP);
                    break;
                }
            case CORE_200_PROX:
            case CORE_200_PROXKP:
                if (deviceConnected) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CORE200_PROX);
                    break;
                }
            // Model types that are not listed produce no compatibility message.
            default:
                str = null;
                break;
        }
        // At most one message is ever added, so the list has size 0 or 1.
        if (str != null) {
            arrayList.add(str);
        }
        return arrayList;
    }

    /**
     * Returns the message for an adapter header whose model does not match the device, or an empty
     * list. Every AD case calls nigelDeviceInfo whether or not deviceConnected is true, so it must
     * be non-null for those types.
     */
    public static ArrayList getAdapterMessages(FirmwareFileHeader firmwareFileHeader, boolean deviceConnected, NigelDeviceInfo nigelDeviceInfo) {
        String str;
        Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
        ArrayList arrayList = new ArrayList();
        switch (firmwareFileHeader.headerModelType) {
            case AD200:
                if (nigelDeviceInfo.isKindOfModel("AD200")) {
                    str = null;
                    break;
                } else {
                    // Example: an AD200 file on a FIPS device of kind AD201 gives no message. On a
                    // FIPS device of another kind it gives the AD201 message, and on a device that
                    // is not FIPS it gives the CM lock message.
                    str = nigelDeviceInfo.isDeviceFIPS() ? nigelDeviceInfo.isKindOfModel("AD201") ? null : context.getString(R.string.IDS_STRING_NIGEL_AD201) : context.getString(R.string.IDS_STRING_NIGEL_CM_LOCK);
                    break;
                }
            case AD300:
                if (nigelDeviceInfo.isKindOfModel("AD300")) {
                    str = null;
                    break;
                } else {
                    str = nigelDeviceInfo.isDeviceFIPS() ? nigelDeviceInfo.isKindOfModel("AD301") ? null : context.getString(R.string.IDS_STRING_NIGEL_AD301) : context.getString(R.string.IDS_STRING_NIGEL_WIRED_LOCK);
                    break;
                }
            case AD302:
                if (nigelDeviceInfo.isKindOfModel("AD302")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_AD302);
                    break;
                }
            case AD400:
                if (nigelDeviceInfo.isKindOfModel("AD400")) {
                    str = null;
                    break;
                } else {
                    str = nigelDeviceInfo.isDeviceFIPS() ? nigelDeviceInfo.isKindOfModel("AD401") ? null : context.getString(R.string.IDS_STRING_NIGEL_AD401) : context.getString(R.string.IDS_STRING_NIGEL_WIRELESS_LOCK);
                    break;
                }
            case AD402:
                if (nigelDeviceInfo.isKindOfModel("AD402")) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_AD402);
                    break;
                }
            case AD250:
                // AD250 is suppressed on any FIPS device as well as on an AD250 device.
                if (nigelDeviceInfo.isKindOfModel("AD250") || nigelDeviceInfo.isDeviceFIPS()) {
                    str = null;
                    break;
                } else {
                    str = context.getString(R.string.IDS_STRING_NIGEL_CL_LOCK);
                    break;
                }
            // WPR400 warns only when no device is connected, and it never reads nigelDeviceInfo.
            case WPR400:
                if (!deviceConnected) {
                    str = context.getString(R.string.IDS_STRING_NIGEL_WPR400_PR);
                    break;
                } else {
                    str = null;
                    break;
                }
            default:
                str = null;
                break;
        }
        if (str != null) {
            arrayList.add(str);
        }
        return arrayList;
    }

    @Override
    public String getFileName() {
        String str = this.filePath;
        if (str != null) {
            // Splits on File.separator, so "/sdcard/fw/a.bin" gives "a.bin". A path with no
            // separator returns itself.
            String[] split = str.split(File.separator);
            return split[split.length - 1];
        }
        return null;
    }

    /**
     * Returns false without checking when verified is already false. Otherwise it replaces
     * verified with the checker's result for filePath.
     */
    public boolean checkIntegrity() {
        if (this.verified) {
            FirmwareIntegrityChecker firmwareIntegrityChecker = new FirmwareIntegrityChecker();
            try {
                this.verified = firmwareIntegrityChecker.verify(this.filePath);
                return this.verified;
            } catch (TSException e) {
                this.verified = false;
                Logger2.log(String.format("FW UPD: FW file is broken:%s, crc error:%s", this.filePath, e.getMessage()));
            }
        }
        return this.verified;
    }

    @Override
    public String toString() {
        return "File name: " + getFileName();
    }

    public interface FirmwareCallback {
        void onModelsRetrieved(List<FileDeviceEntry> models);
    }

    /**
     * Pairs a parsed file header with a file path.
     */
    public static final class FileDeviceEntry {
        public final FirmwareFileHeader device;
        public final String path;

        public FileDeviceEntry(FirmwareFileHeader firmwareFileHeader, String str) {
            this.path = str;
            this.device = firmwareFileHeader;
        }
    }
}
