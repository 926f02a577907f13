package unnamed;

import java.util.Comparator;

/**
 * Orders door users for the lock by their 3-byte UID (rawData), compared as unsigned bytes. Equal
 * UIDs, such as the placeholder of users without one, compare equal, so a stable sort keeps their
 * order.
 */
public final class UserSortComparator implements Comparator<DoorDataSerializer.RawBlock> {

    public UserSortComparator(DoorDataSerializer userDb, byte[] defaultUid) {
    }

    @Override
    public int compare(DoorDataSerializer.RawBlock first, DoorDataSerializer.RawBlock second) {
        return PimUtils.compareBytes(first.rawData, second.rawData, 3);
    }
}
