/*
 * Orders RawBlock values by comparing their rawExtra arrays through PimUtils.compareBytes with
 * argument 8, and defers to the wrapped comparator only on a tie.
 */
package unnamed;

import java.util.Comparator;

public final class HeaderComparator implements Comparator {
        public final Comparator delegate;

        public HeaderComparator(UserSortComparator comparator) {
            delegate = comparator;
        }

        /**
         * Both arguments must be RawBlock instances, or the casts throw ClassCastException.
         */
        @Override public int compare(Object v1, Object v2) {
            DoorDataSerializer.RawBlock h1 = (DoorDataSerializer.RawBlock) v1;
            DoorDataSerializer.RawBlock h2 = (DoorDataSerializer.RawBlock) v2;
            byte[] data1 = h1.rawExtra;
            byte[] data2 = h2.rawExtra;
            int compare = PimUtils.compareBytes(data1, data2, 8);
            if (compare == 0) {
                return delegate.compare(h1,h2);
            }
            return compare;
        }
    }
