package unnamed;

import android.content.Context;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The magnetic card track the reader reads, one of tracks 1 to 3; each option's value is its
 * label's string id. Low power wakeup needs track 2, so leaving track 2 while it is on asks first.
 */
public final class MagCardTrackRDRDevicePropertyCell extends BaseRadioSettingsFragment {

    /**
     * What a track question is about: its sub-type (56 wakeup, 57 switched from track 2) and the
     * track chosen.
     */
    public static final class TrackDialogData implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int subType;
        public final int trackType;

        public TrackDialogData(int subType, int trackType) {
            this.subType = subType;
            this.trackType = trackType;
        }
    }

    /**
     * The three track flags for a track, given by its label's string id: only that track's is on.
     */
    public static HashMap getTrackProperties(int track) {
        final HashMap properties = new HashMap();
        properties.put("PROP_RDR_MAG_TRACK1_CONFIG", track == R.string.IDS_STRING_MAG_TRACK1);
        properties.put("PROP_RDR_MAG_TRACK2_CONFIG", track == R.string.IDS_STRING_MAG_TRACK2);
        properties.put("PROP_RDR_MAG_TRACK3_CONFIG", track == R.string.IDS_STRING_MAG_TRACK3);
        return properties;
    }

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_MAG_TRACK;
    }

    @Override
    public String getPropertyName() {
        return "PROP_RDR_MAG_TRACK2_CONFIG";
    }

    @Override
    public int[] getLabelResIds() {
        return new int[]{R.string.IDS_STRING_MAG_TRACK1, R.string.IDS_STRING_MAG_TRACK2, R.string.IDS_STRING_MAG_TRACK3};
    }

    @Override
    public int[] getOptionValues() {
        return getLabelResIds();
    }

    /**
     * Track 1 wins when on, then track 3; with neither, track 2.
     */
    @Override
    public Integer getIntValue() {
        if (getParsedValue("PROP_RDR_MAG_TRACK1_CONFIG").getValue(Boolean.FALSE)) {
            return R.string.IDS_STRING_MAG_TRACK1;
        }
        if (getParsedValue("PROP_RDR_MAG_TRACK3_CONFIG").getValue(Boolean.FALSE)) {
            return R.string.IDS_STRING_MAG_TRACK3;
        }
        return R.string.IDS_STRING_MAG_TRACK2;
    }

    @Override
    public void setIntValue(int track) {
        final Context context = valueView.getContext();
        final boolean wakeup = getParsedValue("PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP").getValue(Boolean.FALSE);
        if (track != R.string.IDS_STRING_MAG_TRACK2 && wakeup && context instanceof MainActivity
                && ((MainActivity) context).getCurrentPagerFragment() instanceof ReaderPropertiesFragment) {
            ((ReaderPropertiesFragment) ((MainActivity) context).getCurrentPagerFragment()).showMagCardTrackDialog(
                    R.string.IDS_STRING_MAG_CARD_SWITCHED_FROM_TRACK_2_NO_DATA_MSG, 57, track, (MainActivity) context);
        } else {
            saveMap(getTrackProperties(track));
        }
    }
}
