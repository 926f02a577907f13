package unnamed;

import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.util.ArrayList;
import java.util.List;

/**
 * What the firmware update screen keeps between its steps: the firmware packages found and the
 * update service once the device manager has made it.
 */
public final class FirmwareUpdateManager {
    public List<? extends ModelInfo> fileList = new ArrayList<>();
    public IUpdateFirmwareService firmwareService;
}
