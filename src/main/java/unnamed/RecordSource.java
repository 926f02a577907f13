package unnamed;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * Audit records read from the connected lock, as the audit formatters save them: the record
 * layout (device type), the raw records, and the record count the lock reported (serial locks) or
 * the number of records before the last block read (Nigel locks). The audit files take the name
 * of the lock's door file, and the record line starts with the door's name and the time the
 * records were read.
 */
public final class RecordSource {
    public final DeviceType deviceType;
    public final byte[] data;
    public final int count;
    public final long timestamp = System.currentTimeMillis();
    /** The door file of the lock, or null when the door index names none. */
    public final String fileName;
    public final String header;
    /** For UID locks: whether all records arrived and whether they are in Locknetics layout. */
    public boolean complete = true;
    public boolean lockneticsFormat;

    public RecordSource(DeviceType deviceType, byte[] data, int count) {
        this.deviceType = deviceType;
        this.data = data;
        this.count = count;
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        DeviceInfo info = tigershark != null ? tigershark.deviceInfo : null;
        DoorContext door = info != null ? AppFiles.getDoorContext(info.getPointId()) : null;
        this.fileName = door != null ? door.fileName : null;
        this.header = door != null ? door.getDoorName() : info != null ? info.getPointId() : "";
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isLockneticsFormat() {
        return lockneticsFormat;
    }
}
