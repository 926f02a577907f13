package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A firmware package the update screen lists: its name, the package type it holds and the headers
 * of the firmware images inside it. defaultHeader is the image picked for the connected lock.
 */
public class ModelInfo {
    public String displayName;
    public PackageType packageType = PackageType.INVALID;
    public List<FirmwareFileHeader> headers = new ArrayList<>();
    public FirmwareFileHeader defaultHeader;

    public String getFileName() {
        return displayName;
    }

    /**
     * The name shown in the list: the display name when set, otherwise the file name.
     */
    public String getDisplayName() {
        return displayName != null ? displayName : getFileName();
    }
}
