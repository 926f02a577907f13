package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * One door of the door index file: the columns of its line (see DoorInfoParser), a weak link to
 * the index header, and the door file that programs the lock. doorId is the point id a lock
 * reports; the hex flags column (reasons) marks hex card data (bit 0) and a simple door file
 * (bit 1). fileName and alreadyProgrammed are set by whoever lists the doors with their files.
 */
public final class DoorContext {
    public final Reference<DoorInfo> doorInfoRef;
    public String index;
    public String status;
    public String port;
    public String mac;
    public String doorId;
    public String doorUnit;
    public String dateStamp;
    public String reasons;
    public boolean web;
    /** The friendly name from the optional tenth column. */
    public String altName;
    /** The door file's name in AppFiles.getDirectory(), or null when it is not here. */
    public String fileName;
    public boolean alreadyProgrammed;

    public DoorContext(DoorInfo header) {
        this.doorInfoRef = new WeakReference<>(header);
    }

    public String getDoorName() {
        return TextUtils.isEmpty(altName) ? doorUnit : altName;
    }

    /** A parser for the door file, or null when the door has no file. */
    public DoorFileParser getDoorFileParser() {
        return TextUtils.isEmpty(fileName) ? null : new DoorFileParser(this);
    }

    public File getDoorFileData() {
        return new File(AppFiles.getDirectory(), fileName);
    }

    public boolean isHexCardEnabled() {
        return (flags() & 1) != 0;
    }

    public boolean isSimple() {
        return (flags() & 2) != 0;
    }

    private int flags() {
        try {
            return Integer.parseInt(reasons, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
