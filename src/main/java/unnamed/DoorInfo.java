package unnamed;

import java.util.ArrayList;

/**
 * The header line of the door index file (see DoorInfoParser): the site ids, its name, the time
 * the file was made, the 16-bit site code and the web flag, with the doors listed below it.
 */
public final class DoorInfo {
    public long primaryId;
    public long secondaryId;
    public String name;
    /** Milliseconds since the epoch. */
    public long timestamp;
    public short code;
    public boolean webFlag;
    public ArrayList<DoorContext> doors;
}
